// Stand-in for the Bukkit server API: a plug-in, as plugin.yml describes it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
	
	private String name = null;
	private Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private FileConfiguration config = null;
	private URL pluginYml = null;
	
	//Called by the server with plugin.yml
	@SuppressWarnings("unchecked")
	public void init(Map<String, Object> description, URL url) {
		this.pluginYml = url;
		this.name = (String) description.get("name");
		Map<String, Object> cmds = (Map<String, Object>) description.get("commands");
		if(cmds != null) {
			// Each command is bare, with no aliases, usage or permission read, though Bukkit sets
			// them from plugin.yml.
			cmds.keySet().forEach(c -> this.commands.put(c, new PluginCommand()));
		}
	}
	
	public abstract void onEnable();
	
	public Server getServer() {
		return Bukkit.getServer();
	}
	
	public PluginCommand getCommand(String name) {
		return this.commands.get(name);
	}
	
	public File getDataFolder() {
		return new File(getServer().getWorldContainer(), "plugins" + File.separator + this.name);
	}
	
	public FileConfiguration getConfig() {
		if(this.config == null) {
			reloadConfig();
		}
		return this.config;
	}
	
	public void saveConfig() {
		try {
			getConfig().save(new File(getDataFolder(), "config.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	//config.yml beside plugin.yml gives the defaults
	public void reloadConfig() {
		this.config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
		try (Reader in = new InputStreamReader(new URL(this.pluginYml, "config.yml").openStream(), StandardCharsets.UTF_8)) {
			this.config.setDefaults(YamlConfiguration.loadConfiguration(in));
		} catch (IOException e) {
			//No defaults
		}
	}
	
}
