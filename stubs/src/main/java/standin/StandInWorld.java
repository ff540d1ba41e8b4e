// Stands in for the Minecraft server's Bukkit API: the stand-in server's one world.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class StandInWorld implements World {
	final List<Entity> entities = new ArrayList<>();
	public final List<Location> explosions = new ArrayList<>();

	public Item dropItemNaturally(Location location, ItemStack item) {
		// The item lands exactly at the location, without the random offset Bukkit adds.
		Item dropped = new StandInEntity.ItemEntity(this, location, item.clone());
		entities.add(dropped);
		System.out.println(dropped + " drops at " + location);
		return dropped;
	}

	/**
	 * No blocks or entities are affected, and the method always returns true.
	 */
	public boolean createExplosion(Location location, float power, boolean setFire) {
		explosions.add(location);
		System.out.println("Explosion of power " + power + " at " + location);
		return true;
	}

	public List<Entity> getEntities() { return entities; }
}
