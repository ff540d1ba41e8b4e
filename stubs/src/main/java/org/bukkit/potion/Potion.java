// Stands in for the Minecraft server's Bukkit API: a potion that marks an item as itself.
package org.bukkit.potion;

import org.bukkit.inventory.ItemStack;

public class Potion {
	private final int level;
	private PotionType type;
	private boolean splash;

	public Potion(int level) { this.level = level; }

	public void setType(PotionType type) { this.type = type; }
	public void setSplash(boolean splash) { this.splash = splash; }

	// As on a 1.8 server, the damage value names the potion: its type, then bits for level II and splash
	public void apply(ItemStack item) {
		item.setDurability((short) (type.id | (level > 1 ? 32 : 0) | (splash ? 16384 : 0)));
	}
}
