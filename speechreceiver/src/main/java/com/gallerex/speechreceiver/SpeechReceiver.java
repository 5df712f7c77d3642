/*
 * Bukkit plugin entry point that publishes itself as a static instance and wires up the voice
 * features when enabled. It registers the join/quit listener, creates the password store, binds
 * both commands, loads the config, then starts the socket task asynchronously. The getters hand
 * these shared objects to commands, listeners and VoiceEvent, and they stay null until onEnable
 * has run.
 */
package com.gallerex.speechreceiver;

import com.gallerex.speechreceiver.command.AddressCommand;
import com.gallerex.speechreceiver.command.VoiceCommand;
import com.gallerex.speechreceiver.eventlistener.SimpleListener;
import com.gallerex.speechreceiver.socket.SpeechSocket;
import com.gallerex.speechreceiver.storage.ConfigStorage;
import com.gallerex.speechreceiver.storage.PasswordStorage;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SpeechReceiver extends JavaPlugin {
	
	
	private PasswordStorage passStorage = null;
	private ConfigStorage configStorage = null;
	private SpeechSocket speechSocket = null;
	
	public PasswordStorage getPassStorage() {
		return passStorage;
	}
	
	public ConfigStorage getConfigStorage() {
		return configStorage;
	}
	
	public SpeechSocket getSocket() {
		return speechSocket;
	}
	
	//Instance
	private static SpeechReceiver instance = null;
	
	public static SpeechReceiver getInstance() {
		return instance;
	}
	
	
	@Override
	public void onEnable() {
		instance = this;
		//Register Events
		getServer().getPluginManager().registerEvents(new SimpleListener(this), this);
		
		//Initialize storage
		this.passStorage = new PasswordStorage(this);
		//Players already online
		for(Player p : getServer().getOnlinePlayers()) {
			// Join events only cover players who log in later, so players already online during a
			// reload get their passwords loaded here.
			this.passStorage.loadUser(p);
		}
		
		//Register our password command
		this.getCommand("voicepassword").setExecutor(new VoiceCommand(this));
		this.getCommand("voiceaddress").setExecutor(new AddressCommand(this));
		
		// Initialize Config
		configStorage = new ConfigStorage(this);
		
		// Initialize Socket
		this.speechSocket = new SpeechSocket(this);
		this.speechSocket.runTaskAsynchronously(this);
	}
	
}
