/*
 * Custom Bukkit event built from one raw text message. The constructor parses a dash-separated
 * record, resolves the named online player, checks the password against PasswordStorage, splits
 * the text into words and builds forward and reversed sentences, then schedules itself to be fired
 * on the main server thread. If any check fails the constructor returns early, the event is never
 * called, and the remaining fields keep their defaults.
 */
package com.gallerex.speechreceiver.events;

import com.gallerex.speechreceiver.SpeechReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.scheduler.BukkitRunnable;

public class VoiceEvent extends Event {
	
	/**
	 * One static list shared by every instance, returned by both getHandlerList and getHandlers as
	 * Bukkit's event system expects.
	 */
	private final static HandlerList HANDLERS_LIST = new HandlerList();
	
	
	private UUID uuid = null;
	private Player p = null;
	private ArrayList<String> words = null;
	private String sentenceReversed = "";
	private String sentence = "";
	
	public UUID getUUID() {
		return uuid;
	}
	
	public Player getPlayer() {
		return p;
	}
	
	public String getSentence() {
		return sentence;
	}
	
	public String getSentenceReversed() {
		return sentenceReversed;
	}
	
	public ArrayList<String> getWords() {
		return words;
	}
	
	public VoiceEvent(String message) {
		
		// Data Format
		// command-playerName-password-words
		
		String[] split = message.split("-", 4);
		
		if(split.length < 4) {
			return;
		}
		
		String player = split[1];
		String pass = split[2];
		String msg = split[3];
		
		Player p = Bukkit.getPlayer(player);
		this.p = p;
		
		if(p == null || !p.isOnline()) {
			return;
		}
		
		this.uuid = p.getUniqueId();
		
		// isCorrect also messages the player with the reason on failure, or with the connected
		// notice on the first success.
		if(!SpeechReceiver.getInstance().getPassStorage().isCorrect(p, pass)) {
			return;
		}
		
		this.words = new ArrayList<String>(Arrays.asList(msg.split(" ")));
		
		int index = 0;
		
		// Adds a space after every word except the last, so words [go, left, now] give "go left
		// now" with no trailing space.
		for(String str : this.words) {
			index++;
			if(index < this.words.size()) {
				sentence+=str + " ";
			} else {
				sentence+=str;
			}
		}
		
		//Inverse, on a copy
		ArrayList<String> reversed = new ArrayList<String>(this.words);
		Collections.reverse(reversed);
		index = 0;
		
		for(String str : reversed) {
			index++;
			if(index < this.words.size()) {
				sentenceReversed+=str + " ";
			} else {
				sentenceReversed+=str;
			}
		}
		
		
		// runTask defers firing to the main thread, so listeners run there whichever thread built
		// the event.
		this.call();
		
	}
	
	
	public void call() {
		
		BukkitRunnable run = new BukkitRunnable() {
			
			@Override
			public void run() {
				Bukkit.getServer().getPluginManager().callEvent(VoiceEvent.this);	
			}
		};
		
		run.runTask(SpeechReceiver.getInstance());
		
	}
	
	
	
	public static HandlerList getHandlerList() {
        return HANDLERS_LIST;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS_LIST;
    }
	
	
}
