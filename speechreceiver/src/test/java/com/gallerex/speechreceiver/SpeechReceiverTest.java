/*
 * Each test gets a temporary server folder whose config.yml pins a free port, loads the plugin
 * through Server.load, and then types commands with console() as players would. System.out is
 * redirected into a buffer so the tests can check what players are sent, and stop() restores it.
 * The voice test opens real sockets to the plugin's port and ticks the server until the events
 * arrive.
 */
package com.gallerex.speechreceiver;

import static org.junit.Assert.*;

import com.gallerex.speechreceiver.events.VoiceEvent;
import com.gallerex.speechreceiver.storage.PasswordStorage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

//Each job through the stand-in server, as players type it
public class SpeechReceiverTest {
	
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	
	/**
	 * Kept so stop() can put the real console stream back.
	 */
	private PrintStream stdout = System.out;
	private ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server = null;
	private File data = null;
	private int port = 0;
	
	@Before
	public void start() throws Exception {
		System.setOut(new PrintStream(this.out, true, "UTF-8"));
		// Port 0 lets the OS choose a free port; the socket is closed straight away so the plugin
		// can bind that port itself.
		try (ServerSocket free = new ServerSocket(0)) {
			this.port = free.getLocalPort();
		}
		this.data = new File(this.dir.getRoot(), "plugins/SpeechReceiver");
		this.data.mkdirs();
		// Only the port is written, so the plugin must fill in the other defaults, such as the
		// empty keywords checked in the first test.
		Files.writeString(new File(this.data, "config.yml").toPath(), "port: " + this.port);
		load();
	}
	
	@After
	public void stop() {
		System.setOut(this.stdout);
	}
	
	private void load() throws Exception {
		// Each call makes a new Server over the same folder, which lets a test load the plugin a
		// second time as a restart.
		this.server = new Server(this.dir.getRoot());
		this.server.load(getClass().getClassLoader());
	}
	
	private String output() {
		return this.out.toString(StandardCharsets.UTF_8);
	}
	
	private int count(String text) {
		// The text is a regex, so the dot in "Connected to voice." matches any character. With
		// limit -1 trailing empty pieces are kept, so "aXbX" split on "X" gives ["a", "b", ""],
		// and 3 - 1 = 2 matches.
		return output().split(text, -1).length - 1;
	}
	
	@Test
	public void enableWritesDefaultsAndStartsVoiceServer() throws Exception {
		String config = Files.readString(new File(this.data, "config.yml").toPath());
		assertTrue(config.contains("port: " + this.port) && config.contains("keywords: ''"));
		assertTrue(new File(this.data, "password").isDirectory());
		SpeechReceiver m = SpeechReceiver.getInstance();
		assertEquals(this.port, m.getConfigStorage().getPort());
		assertEquals("", m.getConfigStorage().getKeywords());
		assertTrue(m.getSocket().isRunning());
	}
	
	@Test
	public void voicePasswordSavesOrRefuses() throws Exception {
		// The saved file is named by the player's UUID.
		File saved = new File(this.data, "password/" + new Player("Steve").getUniqueId() + ".yml");
		this.server.console("join Steve");
		this.server.console("Steve /voicepassword");
		this.server.console("Steve /voicepassword a-b");
		// Without an argument the usage is shown; a dash is refused because dashes separate the
		// fields of a voice line.
		assertTrue(output().contains("[Steve] /voicepassword <password>\n[Steve] You may not use dashes"));
		assertFalse(saved.exists());
		this.server.console("Steve /voicepassword secret");
		assertTrue(output().contains("[Steve] Changed your password successfully."));
		assertEquals("password: secret\n", Files.readString(saved.toPath()));
	}
	
	@Test
	public void voiceAddressShowsRunningOrOffWhenPortTaken() throws Exception {
		Files.writeString(new File(this.dir.getRoot(), "server.properties").toPath(), "server-ip=10.0.0.5\n");
		this.server.console("/voiceaddress");
		assertTrue(output().contains("IP: 10.0.0.5\nVoice Port: " + this.port + "\nServer status: RUNNING"));
		//A restart on the same folder finds the port taken
		load();
		this.server.console("/voiceaddress");
		assertTrue(output().contains("Server status: OFF"));
	}
	
	@Test
	public void joinLoadsAndQuitForgetsPassword() throws Exception {
		this.server.console("join Steve");
		this.server.console("Steve /voicepassword secret");
		PasswordStorage pass = SpeechReceiver.getInstance().getPassStorage();
		Player steve = Bukkit.getPlayer("Steve");
		assertTrue(pass.isCorrect(steve, "secret"));
		this.server.console("quit Steve");
		// After a quit the password is no longer held in memory, and the rejoin must read it back
		// from the saved file.
		assertFalse(pass.isCorrect(steve, "secret"));
		this.server.console("join Steve");
		assertTrue(pass.isCorrect(Bukkit.getPlayer("Steve"), "secret"));
		assertEquals(2, count("Connected to voice."));
	}
	
	@Test
	public void voiceLineFiresEventOnMainThreadForOtherPlugins() throws Exception {
		List<VoiceEvent> events = new ArrayList<VoiceEvent>();
		Thread main = Thread.currentThread();
		this.server.getPluginManager().registerEvents(new Listener() {
			
			@EventHandler
			public void onVoice(VoiceEvent e) {
				// Events are counted only on the test thread, which is the thread that calls
				// tick().
				if(Thread.currentThread() == main) {
					events.add(e);
				}
			}
		}, SpeechReceiver.getInstance());
		this.server.console("join Steve");
		this.server.console("join Alex");
		this.server.console("Steve /voicepassword secret");
		//An idle client must not hold up another
		try (Socket idle = new Socket("localhost", this.port); Socket client = new Socket("localhost", this.port)) {
			PrintWriter w = new PrintWriter(client.getOutputStream(), true);
			// Only the last two lines should pass: Nobody is not online, Alex has no password and
			// Steve's third line has the wrong one.
			w.println("voice-Nobody-secret-hi");
			w.println("voice-Alex-secret-hi");
			w.println("voice-Steve-wrong-hi");
			w.println("voice-Steve-secret-hello big world");
			// Only the first three dashes split fields, so "x-ray" stays one word.
			w.println("voice-Steve-secret-an x-ray please");
			// Up to 500 rounds of 10 ticks, stopping once both events have arrived.
			for(int i = 0; i < 500 && events.size() < 2; i++) {
				this.server.tick(10);
			}
		}
		Player steve = Bukkit.getPlayer("Steve");
		VoiceEvent e = events.get(0);
		assertEquals(steve, e.getPlayer());
		assertEquals(steve.getUniqueId(), e.getUUID());
		assertEquals(Arrays.asList("hello", "big", "world"), e.getWords());
		assertEquals("hello big world", e.getSentence());
		assertEquals("world big hello", e.getSentenceReversed());
		assertEquals(Arrays.asList("an", "x-ray", "please"), events.get(1).getWords());
		assertEquals("please x-ray an", events.get(1).getSentenceReversed());
		assertTrue(output().contains("[Alex] OOPS: Please set up your password"));
		assertTrue(output().contains("[Steve] OOPS: Wrong password."));
		// Two players joined, yet exactly one message is expected, so neither the refused lines
		// nor the accepted ones may add another.
		assertEquals(1, count("Connected to voice."));
	}
	
}
