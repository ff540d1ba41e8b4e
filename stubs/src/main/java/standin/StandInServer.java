// Stands in for the Minecraft server's Bukkit API: the server, its plugin manager and its scheduler.
package standin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.util.Vector;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
	public final StandInWorld world = new StandInWorld();
	public final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<UUID, StandInPlayer> online = new LinkedHashMap<>();
	private final List<Object[]> handlers = new ArrayList<>();
	private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<>();
	private long tick;
	private int lastTask;

	public StandInServer() { Bukkit.setServer(this); }

	public PluginManager getPluginManager() { return this; }
	public BukkitScheduler getScheduler() { return this; }
	public Player getPlayer(UUID id) { return online.get(id); }

	/**
	 * Names must match exactly here, unlike Bukkit's getPlayer(String), which also accepts a
	 * case-insensitive prefix of an online name.
	 */
	public StandInPlayer getPlayer(String name) {
		for (StandInPlayer p : online.values()) {
			if (p.getName().equals(name)) {
				return p;
			}
		}
		return null;
	}

	public OfflinePlayer getOfflinePlayer(UUID id) {
		Player player = getPlayer(id);
		return player != null ? player : new Offline(id);
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) { return new StandInInventory(size, title); }
	public PluginCommand getPluginCommand(String name) { return commands.get(name); }

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = commands.get(words[0]);
		// Only commands named in plugin.yml are known here; a server would also run its own
		// built-in commands.
		return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are found here, and priority and ignoreCancelled are not honoured;
		// Bukkit also finds declared private handlers and orders them by priority.
		for (Method handler : listener.getClass().getMethods()) {
			if (handler.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new Object[] {listener, handler});
			}
		}
	}

	public void callEvent(Event event) {
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[0], event);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		// Time passes only through tick(), so a task runs when tick() reaches the current tick
		// plus the delay.
		tasks.computeIfAbsent(tick + delay, t -> new ArrayList<Runnable>()).add(task);
		return ++lastTask;
	}

	// Twenty ticks are one second; each task runs on the tick it is due
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			List<Runnable> due = tasks.remove(++tick);
			if (due != null) {
				due.forEach(Runnable::run);
			}
		}
	}

	public StandInPlayer join(String name) {
		StandInPlayer player = new StandInPlayer(world, name);
		online.put(player.getUniqueId(), player);
		world.entities.add(player);
		callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void quit(StandInPlayer player) {
		callEvent(new PlayerQuitEvent(player));
		online.remove(player.getUniqueId());
		world.entities.remove(player);
	}

	// The player steps one block the way it faces, unless the move is cancelled
	public void move(StandInPlayer player) {
		PlayerMoveEvent event = new PlayerMoveEvent(player);
		callEvent(event);
		Location from = player.getLocation();
		Vector step = from.getDirection();
		if (event.isCancelled()) {
			System.out.println("Move of " + player.getName() + " cancelled");
		} else {
			player.location = new Location(from.getX() + step.getX(), from.getY(), from.getZ() + step.getZ(), from.getYaw());
		}
	}

	// The player walks over the items within a block of it; each pickup not cancelled goes into its inventory
	public void pickup(StandInPlayer player) {
		for (Entity near : player.getNearbyEntities(1, 1, 1)) {
			if (near instanceof Item) {
				PlayerPickupItemEvent event = new PlayerPickupItemEvent(player, (Item) near);
				callEvent(event);
				if (event.isCancelled()) {
					System.out.println("Pickup of " + near + " by " + player.getName() + " cancelled");
				} else {
					world.entities.remove(near);
					player.getInventory().addItem(((Item) near).getItemStack());
					System.out.println(player.getName() + " picks up " + near);
				}
			}
		}
	}

	// A click that is not cancelled takes the item out of the open inventory into the player's own
	public void click(StandInPlayer player, int slot) {
		InventoryView view = player.getOpenInventory();
		Inventory inventory = view.getTopInventory();
		ItemStack item = inventory.getItem(slot);
		InventoryClickEvent event = new InventoryClickEvent(view, slot);
		callEvent(event);
		if (event.isCancelled()) {
			System.out.println("Click of " + player.getName() + " on slot " + slot + " cancelled");
		} else if (item != null) {
			// The item goes straight into the player's inventory, whereas a plain click on a
			// server puts it on the cursor.
			inventory.setItem(slot, null);
			player.getInventory().addItem(item);
		}
	}

	static class Offline implements OfflinePlayer {
		private final UUID uuid;

		Offline(UUID uuid) { this.uuid = uuid; }

		public UUID getUniqueId() { return uuid; }

		@Override
		public boolean equals(Object o) { return o instanceof OfflinePlayer && uuid.equals(((OfflinePlayer) o).getUniqueId()); }

		@Override
		public int hashCode() { return uuid.hashCode(); }
	}
}
