// Stand-in for the Bukkit server API: the host that loads plug-ins and reads console lines.
package org.bukkit;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	
	private File folder = null;
	private PluginManager pluginManager = new PluginManager();
	private List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private Map<String, Player> players = new ConcurrentHashMap<String, Player>();
	private BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<Runnable>();
	private CommandSender console = msg -> System.out.println(ChatColor.stripColor(msg));
	
	public Server(File folder) {
		this.folder = folder;
		// This overwrites the server Bukkit returns every time one is built, which the tests rely
		// on when they load twice, whereas Bukkit's own setServer throws once a server is already
		// set.
		Bukkit.server = this;
	}
	
	//Loads plugins/*.jar, then runs console lines and tasks on this, the main thread
	public static void main(String[] args) throws Exception {
		Server s = new Server(new File("."));
		File[] jars = new File("plugins").listFiles((dir, n) -> n.endsWith(".jar"));
		List<URL> urls = new ArrayList<URL>();
		for(File jar : jars == null ? new File[0] : jars) {
			urls.add(jar.toURI().toURL());
		}
		//One loader, so plug-ins see each other's classes
		s.load(new URLClassLoader(urls.toArray(new URL[0])));
		new Thread(() -> {
			Scanner in = new Scanner(System.in);
			while(in.hasNextLine()) {
				String line = in.nextLine();
				s.runTask(() -> s.console(line));
			}
			s.runTask(() -> System.exit(0));
		}).start();
		while(true) {
			s.tick(1000);
		}
	}
	
	//For each plugin.yml: creates the main class and enables it
	public void load(ClassLoader loader) throws Exception {
		for(URL url : Collections.list(loader.getResources("plugin.yml"))) {
			Map<String, Object> description = new Yaml().load(url.openStream());
			JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
			plugin.init(description, url);
			this.plugins.add(plugin);
			plugin.onEnable();
			System.out.println("Enabled " + description.get("name"));
		}
	}
	
	public void runTask(Runnable task) {
		this.tasks.add(task);
	}
	
	//Runs the next task, waiting up to millis for one
	public void tick(long millis) throws InterruptedException {
		Runnable task = this.tasks.poll(millis, TimeUnit.MILLISECONDS);
		try {
			if(task != null) {
				task.run();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void console(String line) {
		String[] w = line.trim().split(" +");
		if(w[0].equals("join")) {
			Player p = new Player(w[1]);
			this.players.put(w[1].toLowerCase(), p);
			this.pluginManager.callEvent(new PlayerJoinEvent(p));
		} else if(w[0].equals("quit")) {
			this.pluginManager.callEvent(new PlayerQuitEvent(getPlayer(w[1])));
			this.players.remove(w[1].toLowerCase());
		} else if(w[0].startsWith("/")) {
			dispatch(this.console, w, 0);
		} else {
			dispatch(getPlayer(w[0]), w, 1);
		}
	}
	
	private void dispatch(CommandSender snd, String[] w, int i) {
		for(JavaPlugin plugin : this.plugins) {
			PluginCommand cmd = plugin.getCommand(w[i].substring(1));
			if(cmd != null) {
				cmd.execute(snd, w[i].substring(1), Arrays.copyOfRange(w, i + 1, w.length));
				return;
			}
		}
		System.out.println("Unknown command: " + w[i]);
	}
	
	public Player getPlayer(String name) {
		// Only an exact name, ignoring case, is found, whereas Bukkit's getPlayer also falls back
		// to an online player whose name starts with the given text.
		return this.players.get(name.toLowerCase());
	}
	
	public Collection<? extends Player> getOnlinePlayers() {
		return this.players.values();
	}
	
	public PluginManager getPluginManager() {
		return this.pluginManager;
	}
	
	public File getWorldContainer() {
		return this.folder;
	}
	
	//server-ip of server.properties, blank when unset
	public String getIp() {
		// server.properties is read again on each call, whereas a Bukkit server reads it once at
		// startup.
		Properties props = new Properties();
		try (FileReader in = new FileReader(new File(this.folder, "server.properties"))) {
			props.load(in);
		} catch (IOException e) {
			//No file: unset
		}
		return props.getProperty("server-ip", "");
	}
	
}
