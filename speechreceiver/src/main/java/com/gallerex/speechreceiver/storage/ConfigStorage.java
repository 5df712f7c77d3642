/*
 * Reads the plugin's port and keywords settings into fields. The constructor first writes the
 * default values into config.yml and saves it, then loads them through reloadConfig.
 */
package com.gallerex.speechreceiver.storage;

import com.gallerex.speechreceiver.SpeechReceiver;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigStorage {
	
	private SpeechReceiver m = null;
	
	private int port = 0;
	
	private String keywords = null;
	
	public int getPort() {
		return this.port;
	}
	
	public String getKeywords() {
		return this.keywords;
	}
	
	public ConfigStorage(SpeechReceiver m) {
		this.m = m;
		m.getConfig().options().copyDefaults(true);
		m.saveConfig();
		reloadConfig();
	}
	
	public void reloadConfig() {
		// Rereading from disk first means manual edits to config.yml are picked up.
		m.reloadConfig();
		
		FileConfiguration config = this.m.getConfig();
		
		this.port = config.getInt("port");
		this.keywords = config.getString("keywords");
		
	}
	
}
