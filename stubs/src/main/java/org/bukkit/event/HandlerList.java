// Stand-in for the Bukkit server API: an event's handlers are found by the PluginManager.
package org.bukkit.event;

public class HandlerList {
	
}
