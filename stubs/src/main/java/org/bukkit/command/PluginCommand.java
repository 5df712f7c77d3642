// Stand-in for the Bukkit server API: a command from plugin.yml.
package org.bukkit.command;

public class PluginCommand extends Command {
	
	private CommandExecutor executor = null;
	
	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
	
	public boolean execute(CommandSender snd, String lbl, String[] args) {
		return this.executor.onCommand(snd, this, lbl, args);
	}
	
}
