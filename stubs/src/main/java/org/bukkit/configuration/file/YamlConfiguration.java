// Stand-in for the Bukkit server API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	
	//A missing file is empty
	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
			return loadConfiguration(reader);
		} catch (IOException e) {
			// This fails silently to an empty configuration, whereas Bukkit also logs the error.
			return new YamlConfiguration();
		}
	}
	
	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration yml = new YamlConfiguration();
		Map<String, Object> map = new Yaml().load(reader);
		if(map != null) {
			yml.values.putAll(map);
		}
		return yml;
	}
	
}
