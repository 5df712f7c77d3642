// Stand-in for the Bukkit server API: a player, as in offline mode.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	
	private String name = null;
	
	public Player(String name) {
		this.name = name;
	}
	
	public boolean isOnline() {
		return Bukkit.getPlayer(this.name) == this;
	}
	
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + this.name).getBytes(StandardCharsets.UTF_8));
	}
	
	//What the player sees, on the console
	@Override
	public void sendMessage(String msg) {
		System.out.println("[" + this.name + "] " + ChatColor.stripColor(msg));
	}
	
}
