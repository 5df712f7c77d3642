// Stand-in for the Bukkit server API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public abstract class PlayerEvent extends Event {
	
	/**
	 * Shared by every player event, unlike Bukkit's one list per event class.
	 */
	private static final HandlerList HANDLERS_LIST = new HandlerList();
	
	private Player p = null;
	
	public PlayerEvent(Player p) {
		this.p = p;
	}
	
	public Player getPlayer() {
		return this.p;
	}
	
	@Override
	public HandlerList getHandlers() {
		return HANDLERS_LIST;
	}
	
}
