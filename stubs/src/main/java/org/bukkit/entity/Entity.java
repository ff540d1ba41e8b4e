// Stands in for the Minecraft server's Bukkit API.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public interface Entity {
	Location getLocation();
	World getWorld();
	List<Entity> getNearbyEntities(double x, double y, double z);
	void setVelocity(Vector velocity);
	Vector getVelocity();
	void setFireTicks(int ticks);
	int getFireTicks();
}
