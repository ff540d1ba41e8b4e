// Stands in for the Minecraft server's Bukkit API.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {
	Item dropItemNaturally(Location location, ItemStack item);
	boolean createExplosion(Location location, float power, boolean setFire);
	List<Entity> getEntities();
}
