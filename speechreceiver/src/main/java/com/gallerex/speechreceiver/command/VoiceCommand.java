/*
 * Handles /voicepassword by checking the first argument and storing it as the sending player's
 * voice password through the shared PasswordStorage. Each rejected case replies with a message and
 * still returns true, and arguments after the first are ignored.
 */
package com.gallerex.speechreceiver.command;

import com.gallerex.speechreceiver.SpeechReceiver;
import com.gallerex.speechreceiver.utils.Util;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class VoiceCommand implements CommandExecutor {
	
	private SpeechReceiver m = null;
	
	public VoiceCommand(SpeechReceiver m) {
		this.m = m;
	}
	
	@Override
	public boolean onCommand(CommandSender snd, Command cmd, String lbl, String[] args) {
		
		if(args.length == 0) {
			Util.sendMessage(snd, "&6/voicepassword &e<password>");
			return true;
		}
		
		String pass = args[0];
		
		//Users cannot use dashes in their passwords
		if(pass.contains("-")) {
			Util.sendMessage(snd, "&eYou may not use dashes in password.");
			return true;
		}
		
		// Console and command blocks are turned away here because the password is keyed by a
		// player's UUID.
		if(!(snd instanceof Player)) {
			Util.sendMessage(snd, "&eOnly players have a voice password.");
			return true;
		}
		
		this.m.getPassStorage().setPassword((Player)snd, pass);
		Util.sendMessage(snd, "&aChanged your password successfully. ");
		
		return true;
	}
	
	
	
}
