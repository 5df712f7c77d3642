/*
 * Turns a dash-separated message into a Bukkit event for an online player whose password passes
 * the plugin's check. The constructor fills the fields step by step, and each failed check returns
 * early, which leaves the later fields at their defaults and never fires the event. Only a fully
 * parsed message reaches call(), which hands the event to the plugin manager on a scheduled task.
 */
package com.gallerex.speechreceiver.events;

import com.gallerex.speechreceiver.SpeechReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.scheduler.BukkitRunnable;

public class VoiceEvent extends Event {
    private static final HandlerList HANDLERS_LIST = new HandlerList();

    private UUID uuid = null;
    private Player player = null;
    private ArrayList<String> words = null;
    private String sentenceReversed = "";
    private String sentence = "";

    public UUID getUUID() {
        return uuid;
    }

    public Player getPlayer() {
        return player;
    }

    public String getSentence() {
        return sentence;
    }

    public String getSentenceReversed() {
        return sentenceReversed;
    }

    public ArrayList<String> getWords() {
        return words;
    }

    public VoiceEvent(String message) {
        // dash-separated parts: [1] player name, [2] password, [3] spoken text
        String[] split = message.split("-", 4);
        // Too few parts: no voice line. The text keeps its dashes.
        if (split.length < 4) {
            return;
        }
        String playerName = split[1];
        String pass = split[2];
        String msg = split[3];

        Player p = Bukkit.getPlayer(playerName);
        // The player is stored before the online and password checks, so a rejected event can
        // still return a player with null words.
        player = p;

        if (p == null || !p.isOnline()) {
            return;
        }

        uuid = p.getUniqueId();

        if (!SpeechReceiver.getInstance().getPassStorage().isCorrect(p, pass)) {
            return;
        }

        // Splitting on single spaces keeps empty words for doubled spaces, so joining them back
        // restores the same spacing.
        words = new ArrayList<>(Arrays.asList(msg.split(" ")));
        
        // Every word except the last gets a trailing space: [open, the, door] gives "open the
        // door".
        int index = 0;
        for (String str : words) {
            index++;
            if (index < words.size()) {
                sentence += str + " ";
                continue;
            }
            sentence += str;
        }

        // This reverses a copy, so getWords() keeps the spoken order.
        ArrayList<String> reversed = new ArrayList<>(words);
        Collections.reverse(reversed);

        index = 0;
        for (String str : reversed) {
            index++;
            // words.size() equals reversed.size(), so [open, the, door] gives "door the open".
            if (index < words.size()) {
                sentenceReversed += str + " ";
                continue;
            }
            sentenceReversed += str;
        }

        call();
    }

    public void call() {
        // runTask defers callEvent to the server's main thread on a later tick, so listeners do
        // not run on the constructing thread.
        new BukkitRunnable() {
            @Override
            public void run() {
                Bukkit.getServer().getPluginManager().callEvent(VoiceEvent.this);
            }
        }.runTask(SpeechReceiver.getInstance());
    }

    public static HandlerList getHandlerList() {
        return HANDLERS_LIST;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS_LIST;
    }
}
