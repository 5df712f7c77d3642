package com.gallerex.speechreceiver.utils;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Util {
	
	//Send a message with its & colour codes
	public static void sendMessage(CommandSender snd, String msg) {
		snd.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
	}
	
}
