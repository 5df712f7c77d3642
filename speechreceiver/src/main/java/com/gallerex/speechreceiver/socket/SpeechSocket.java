/*
 * Listens on the configured TCP port and gives each accepted connection its own asynchronous
 * Bukkit task, which reads UTF-8 lines and builds a VoiceEvent from each one. The port is bound in
 * the constructor, so if binding fails the field stays null, isRunning() reports false and run()
 * returns at once.
 */
package com.gallerex.speechreceiver.socket;

import com.gallerex.speechreceiver.SpeechReceiver;
import com.gallerex.speechreceiver.events.VoiceEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.bukkit.scheduler.BukkitRunnable;

public class SpeechSocket extends BukkitRunnable {
	
	private SpeechReceiver m = null;
	private ServerSocket server = null;
	
	public SpeechSocket(SpeechReceiver m) {
		this.m = m;
		
		//Bind now, so isRunning() is right once enabled
		try {
			this.server = new ServerSocket(m.getConfigStorage().getPort());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public boolean isRunning() {
		return this.server != null && !this.server.isClosed();
	}
	
	@Override
	public void run() {
		// A failed accept is printed and the loop goes on; it ends only when the server socket is
		// closed.
		while(isRunning()) {
			try {
				Socket client = this.server.accept();
				
				//Each client on its own task
				new BukkitRunnable() {
					
					@Override
					public void run() {
						serve(client);
					}
				}.runTaskAsynchronously(this.m);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	//Every line is command-playerName-password-words
	private void serve(Socket client) {
		// Closing the reader here also closes the client socket.
		try (BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8))) {
			String line;
			while((line = in.readLine()) != null) {
				new VoiceEvent(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
