// Stands in for the Minecraft server's Bukkit API.
package org.bukkit.potion;

public enum PotionEffectType {
	BLINDNESS, DAMAGE_RESISTANCE, INCREASE_DAMAGE, POISON, REGENERATION, SLOW, SPEED
}
