/*
 * Keeps the in-memory password cache in step with who is online: a join loads the player's stored
 * password from disk, and a quit drops both the cached password and the connected flag.
 */
package com.gallerex.speechreceiver.eventlistener;

import com.gallerex.speechreceiver.SpeechReceiver;
import com.gallerex.speechreceiver.events.VoiceEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class SimpleListener implements Listener{
	
	private SpeechReceiver m = null;
	
	public SimpleListener(SpeechReceiver m) {
		this.m = m;
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		m.getPassStorage().loadUser(e.getPlayer());
	}
	
	@EventHandler
	public void onLeave(PlayerQuitEvent e) {
		// After this the player must rejoin to reload the password, and the "Connected to voice"
		// notice shows again on their next correct password.
		m.getPassStorage().unload(e.getPlayer().getUniqueId());
	}
	
	@EventHandler
	public void onVoiceEvent(VoiceEvent e) {
		
	}
	
}
