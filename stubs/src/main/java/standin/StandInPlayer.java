// Stands in for the Minecraft server's Bukkit API: a player of an offline-mode server, who prints what happens to it.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class StandInPlayer extends StandInEntity implements Player {
	private final String name;
	private final UUID uuid;
	private final StandInInventory inventory = new StandInInventory(36, "Inventory");
	public final Set<String> permissions = new HashSet<>();
	public final List<String> messages = new ArrayList<>();
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
	final Set<Player> hidden = new HashSet<>();
	private InventoryView open;

	public StandInPlayer(StandInWorld world, String name) {
		super(world, new Location(0, 64, 0, 0));
		this.name = name;
		uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public String getName() { return name; }
	public UUID getUniqueId() { return uuid; }
	public PlayerInventory getInventory() { return inventory; }
	/**
	 * Only names added to permissions count; a server also grants everything to operators and
	 * applies the permission defaults from plugin.yml.
	 */
	public boolean hasPermission(String permission) { return permissions.contains(permission); }

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + ChatColor.stripColor(message));
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) { System.out.println(name + " hears " + sound); }

	public boolean addPotionEffect(PotionEffect effect) {
		// This always replaces the effect and returns true, whereas Bukkit's one-argument call
		// keeps an existing effect of that type and returns false.
		effects.put(effect.getType(), effect);
		System.out.println(name + " gets " + effect);
		return true;
	}

	public Collection<PotionEffect> getActivePotionEffects() { return effects.values(); }

	@SuppressWarnings("unchecked")
	public <T extends Projectile> T launchProjectile(Class<? extends T> projectile) {
		// The requested class is ignored and a fireball is always launched, with no velocity,
		// unlike Bukkit, which launches the projectile type asked for.
		FireballEntity fireball = new FireballEntity(world, location);
		world.entities.add(fireball);
		System.out.println(name + " launches a fireball");
		return (T) fireball;
	}

	public void hidePlayer(Player player) {
		hidden.add(player);
		System.out.println(name + " can no longer see " + player.getName());
	}

	public void showPlayer(Player player) {
		hidden.remove(player);
		System.out.println(name + " can see " + player.getName() + " again");
	}

	public boolean canSee(Player player) { return !hidden.contains(player); }

	public InventoryView openInventory(Inventory inventory) {
		List<String> items = new ArrayList<>();
		for (int i = 0; i < inventory.getSize(); i++) {
			ItemStack item = inventory.getItem(i);
			if (item != null) {
				items.add(StandInInventory.describe(item));
			}
		}
		System.out.println(name + " opens " + ChatColor.stripColor(inventory.getTitle()) + ": " + items);
		return open = new InventoryView(inventory, this);
	}

	public InventoryView getOpenInventory() { return open; }

	public void closeInventory() {
		open = null;
		System.out.println(name + " closes the inventory");
	}

	// A player is the same as an OfflinePlayer of its UUID, as on a server
	@Override
	public boolean equals(Object o) { return o instanceof OfflinePlayer && uuid.equals(((OfflinePlayer) o).getUniqueId()); }

	@Override
	public int hashCode() { return uuid.hashCode(); }

	@Override
	public String toString() { return name; }
}
