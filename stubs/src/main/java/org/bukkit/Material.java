// Stands in for the Minecraft server's Bukkit API.
package org.bukkit;

public enum Material {
	AIR, ARROW, BLAZE_POWDER, BOW, BREAD, CACTUS, DIAMOND_CHESTPLATE, FEATHER, FIREBALL, GLASS, ICE, INK_SACK, NETHER_STAR, POTION, SNOW_BALL, SPIDER_EYE, TNT
}
