/*
 * Loads the plugin config, copying in defaults and saving it before the first read, and caches the
 * port. reloadConfig rereads the file, and getPort returns the cached value, which is 0 if the key
 * is absent.
 */
package com.gallerex.speechreceiver.storage;

import com.gallerex.speechreceiver.SpeechReceiver;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigStorage {
    private SpeechReceiver plugin;

    public ConfigStorage(SpeechReceiver plugin) {
        this.plugin = plugin;
        plugin.getConfig().options().copyDefaults(true);
        plugin.saveConfig();
        reloadConfig();
    }

    //Config
    private int port = 0;

    //get's
    public int getPort() {
        return port;
    }

    //reload config
    public void reloadConfig() {
        plugin.reloadConfig();

        FileConfiguration config = plugin.getConfig();
        port = config.getInt("port");
    }
}
