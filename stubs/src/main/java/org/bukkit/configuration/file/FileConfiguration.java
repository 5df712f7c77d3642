// Stand-in for the Bukkit server API: top-level keys of a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	
	protected Map<String, Object> values = new LinkedHashMap<String, Object>();
	private Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private boolean copyDefaults = false;
	
	//The options are kept here
	public FileConfiguration options() {
		return this;
	}
	
	//Missing defaults are written on save
	public void copyDefaults(boolean copy) {
		this.copyDefaults = copy;
	}
	
	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults.values;
	}
	
	public Object get(String key) {
		// The key is looked up as is, whereas Bukkit treats a dotted key such as a.b as a path
		// into nested sections.
		return this.values.containsKey(key) ? this.values.get(key) : this.defaults.get(key);
	}
	
	public int getInt(String key) {
		Object value = get(key);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
	
	public String getString(String key) {
		Object value = get(key);
		return value == null ? null : value.toString();
	}
	
	public void set(String key, Object value) {
		this.values.put(key, value);
	}
	
	public void save(File file) throws IOException {
		if(this.copyDefaults) {
			this.defaults.forEach(this.values::putIfAbsent);
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), new Yaml(options).dump(this.values));
	}
	
}
