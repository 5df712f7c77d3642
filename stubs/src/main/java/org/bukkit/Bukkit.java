// Stand-in for the Bukkit server API: the running server.
package org.bukkit;

import org.bukkit.entity.Player;

public class Bukkit {
	
	static Server server = null;
	
	public static Server getServer() {
		return server;
	}
	
	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}
	
}
