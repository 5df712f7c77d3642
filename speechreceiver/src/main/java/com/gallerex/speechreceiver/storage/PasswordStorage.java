/*
 * Keeps voice passwords per player: each one is saved as a YAML file named by the player's UUID
 * under the plugin's password folder, and it is cached in a map while the player is online. A
 * second map records who has already passed a check, so the connected notice is sent once per
 * session. loadUser fills the cache from disk, setPassword writes both file and cache, and unload
 * clears both maps.
 */
package com.gallerex.speechreceiver.storage;

import com.gallerex.speechreceiver.SpeechReceiver;
import com.gallerex.speechreceiver.utils.Util;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class PasswordStorage {
	
	private SpeechReceiver m = null;
	
	private HashMap<UUID,String> password = new HashMap<UUID,String>();
	/**
	 * Only ever holds true; the presence of the key is the flag.
	 */
	private HashMap<UUID,Boolean> connected = new HashMap<UUID,Boolean>();
	
	public PasswordStorage(SpeechReceiver m) {
		this.m = m;
		
		// Created up front so that createNewFile in setPassword has an existing parent directory.
		File f = new File(m.getDataFolder(), "password");
		
		if(!f.exists()) {
			f.mkdirs();
		}
		
		
	}
	
	
	/**
	 * Checks only the cache, so a player with a file who has not been loaded through join or
	 * onEnable is treated as having no password.
	 */
	public boolean isCorrect(Player p,String pass) {
		
		if(!this.password.containsKey(p.getUniqueId())) {
			Util.sendMessage(p, "&4&lOOPS: &7Please set up your password with &f/voicepassword <pass> &7to be able to connect.");
			return false;
		}
		
		
		String realpass = this.password.get(p.getUniqueId());
		
		if(!pass.equals(realpass)) {
			Util.sendMessage(p, "&4&lOOPS: &7Wrong password.");
			return false;
		}
		
		if(!this.connected.containsKey(p.getUniqueId())) {
			this.connected.put(p.getUniqueId(), true);
			Util.sendMessage(p, "&2&lConnected to voice.");
			return true;
		}
		
		return true;
	}
	
	
	public void unload(UUID uuid) {
		
		if(this.password.containsKey(uuid)) {
			this.password.remove(uuid);
		}
		
		if(this.connected.containsKey(uuid)) {
			this.connected.remove(uuid);
		}
	}
	
	
	public void setPassword(Player p,String newpass) {
		
		String uuid = p.getUniqueId().toString();
		
		File f = new File(m.getDataFolder(), "password" + File.separator + uuid + ".yml");
		
		
		if(!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			f = new File(m.getDataFolder(), "password" + File.separator + uuid + ".yml");
		}
		
		// Loading the existing file first keeps any other keys in it when saving.
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(f);
		
		yml.set("password", newpass);
		
		// The cache is updated before saving, so the new password takes effect for this session
		// even if the write fails.
		this.password.put(p.getUniqueId(), newpass);
		
		try {
			yml.save(f);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	
	public void loadUser(Player p) {
		String uuid = p.getUniqueId().toString();
		File f = new File(m.getDataFolder(), "password" + File.separator + uuid + ".yml");
		
		if(!f.exists()) {
			return;
		}
		
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(f);
		// getString gives null when the key is absent; the cached null then fails isCorrect with
		// "Wrong password" instead of the setup hint.
		String pass = yml.getString("password");
		this.password.put(p.getUniqueId(), pass);
		
	}
	
}
