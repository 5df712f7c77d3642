// Stand-in for the Bukkit server API.
package org.bukkit.command;

public interface CommandExecutor {
	
	public boolean onCommand(CommandSender snd, Command cmd, String lbl, String[] args);
	
}
