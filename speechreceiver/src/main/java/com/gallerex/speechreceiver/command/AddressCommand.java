/*
 * Handles /voiceaddress by telling the sender the server IP, the configured voice port and whether
 * the socket reports itself running. Arguments are ignored and it always returns true, so Bukkit
 * never prints the usage text.
 */
package com.gallerex.speechreceiver.command;

import com.gallerex.speechreceiver.SpeechReceiver;
import com.gallerex.speechreceiver.utils.Util;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class AddressCommand implements CommandExecutor {
	
	private SpeechReceiver m = null;
	
	public AddressCommand(SpeechReceiver m) {
		this.m = m;
	}
	
	@Override
	public boolean onCommand(CommandSender snd, Command cmd, String lbl, String[] args) {
		
		String ip = Bukkit.getServer().getIp();
		int port = m.getConfigStorage().getPort();
		
		Util.sendMessage(snd, "&2&lVoice Server Info");
		Util.sendMessage(snd, "&aIP: &f" + ip);
		Util.sendMessage(snd, "&aVoice Port: &f" + port);
		
		// Relies on onEnable having created the socket, since getSocket returns the field as is.
		boolean running = m.getSocket().isRunning();
		
		if(running) {
			Util.sendMessage(snd, "&aServer status: &fRUNNING");
		} else {
			Util.sendMessage(snd, "&aServer status: &cOFF");
		}
		
		return true;
	}
	
	
	
}
