// Stand-in for the Bukkit server API: tasks on the main thread or their own.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	
	//On a later tick of the main thread
	public void runTask(JavaPlugin plugin) {
		Bukkit.getServer().runTask(this);
	}
	
	public void runTaskAsynchronously(JavaPlugin plugin) {
		new Thread(this).start();
	}
	
}
