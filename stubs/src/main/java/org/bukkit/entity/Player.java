// Stands in for the Minecraft server's Bukkit API.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer {
	String getName();
	boolean hasPermission(String permission);
	void playSound(Location location, Sound sound, float volume, float pitch);
	boolean addPotionEffect(PotionEffect effect);
	Collection<PotionEffect> getActivePotionEffects();
	<T extends Projectile> T launchProjectile(Class<? extends T> projectile);
	void hidePlayer(Player player);
	void showPlayer(Player player);
	boolean canSee(Player player);
}
