// Stands in for the Minecraft server's Bukkit API.
package org.bukkit.event.player;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;

public class PlayerPickupItemEvent extends PlayerEvent {
	private final Item item;
	private boolean cancelled;

	/**
	 * Takes no remaining count, unlike Bukkit's constructor.
	 */
	public PlayerPickupItemEvent(Player who, Item item) {
		super(who);
		this.item = item;
	}

	public Item getItem() { return item; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
