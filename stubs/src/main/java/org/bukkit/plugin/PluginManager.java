// Stand-in for the Bukkit server API: calls each listener's @EventHandler methods.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	
	private List<Consumer<Event>> handlers = new ArrayList<Consumer<Event>>();
	
	//Each @EventHandler method, called with the events its parameter takes
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for(Method method : listener.getClass().getDeclaredMethods()) {
			if(method.isAnnotationPresent(EventHandler.class)) {
				method.setAccessible(true);
				this.handlers.add(event -> {
					if(method.getParameterTypes()[0].isInstance(event)) {
						try {
							method.invoke(listener, event);
						} catch (ReflectiveOperationException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
	}
	
	public void callEvent(Event event) {
		this.handlers.forEach(handler -> handler.accept(event));
	}
	
}
