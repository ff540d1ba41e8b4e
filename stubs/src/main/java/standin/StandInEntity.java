// Stands in for the Minecraft server's Bukkit API: an entity in the one world of the stand-in server.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Item;
import org.bukkit.entity.Snowball;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class StandInEntity implements Entity {
	final StandInWorld world;
	Location location;
	private Vector velocity = new Vector(0, 0, 0);
	/**
	 * Fire ticks never count down here, unlike on a server, where they fall each tick.
	 */
	private int fireTicks;

	public StandInEntity(StandInWorld world, Location location) {
		this.world = world;
		this.location = location;
	}

	public Location getLocation() { return location; }
	public World getWorld() { return world; }

	/**
	 * Only positions are compared, each axis within the given distance; Bukkit widens the entity's
	 * bounding box instead, so entity sizes play no part here.
	 */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> near = new ArrayList<>();
		for (Entity e : world.entities) {
			Location at = e.getLocation();
			if (e != this && Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y && Math.abs(at.getZ() - location.getZ()) <= z) {
				near.add(e);
			}
		}
		return near;
	}

	public void setVelocity(Vector velocity) { this.velocity = velocity; }
	public Vector getVelocity() { return velocity; }

	public void setFireTicks(int ticks) {
		fireTicks = ticks;
		if (ticks > 0) {
			System.out.println(this + " is on fire for " + ticks + " ticks");
		}
	}

	public int getFireTicks() { return fireTicks; }

	public static class ItemEntity extends StandInEntity implements Item {
		private final ItemStack stack;

		public ItemEntity(StandInWorld world, Location location, ItemStack stack) {
			super(world, location);
			this.stack = stack;
		}

		public ItemStack getItemStack() { return stack; }

		@Override
		public String toString() { return StandInInventory.describe(stack); }
	}

	public static class FireballEntity extends StandInEntity implements Fireball {
		public FireballEntity(StandInWorld world, Location location) { super(world, location); }
	}

	public static class SnowballEntity extends StandInEntity implements Snowball {
		public SnowballEntity(StandInWorld world, Location location) { super(world, location); }
	}
}
