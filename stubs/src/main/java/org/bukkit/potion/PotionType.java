// Stands in for the Minecraft server's Bukkit API.
package org.bukkit.potion;

public enum PotionType {
	INSTANT_DAMAGE(12);

	final int id;

	PotionType(int id) { this.id = id; }
}
