// Stands in for the Minecraft server's console: loads PowerUps and turns each line of input into what a 1.8 server does.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

import mainPackage.PowerUpsMain;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPluginLoader;

public class Console {
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer();
		PowerUpsMain plugin = (PowerUpsMain) JavaPluginLoader.enablePlugin(new File("plugins/PowerUps"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		// A real server's stop also saves its worlds; here stop only ends the loop, and the plugin
		// is then disabled.
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] words = line.trim().split("\\s+");
			if (!words[0].isEmpty()) {
				System.out.println("> " + line.trim());
				try {
					run(server, plugin, words);
				} catch (RuntimeException e) {
					System.out.println("Error: " + e);
				}
			}
		}
		JavaPluginLoader.disablePlugin(plugin);
	}

	static void run(StandInServer server, PowerUpsMain plugin, String[] w) {
		if (w[0].equals("join")) {
			System.out.println(w[1] + " joins with UUID " + server.join(w[1]).getUniqueId());
		} else if (w[0].equals("tick")) {
			server.tick(Integer.parseInt(w[1]));
		} else if (w.length > 1 && w[1].startsWith("/")) {
			CommandSender sender = w[0].equals("console") ? message -> System.out.println("[console] " + message) : player(server, w[0]);
			if (!server.dispatchCommand(sender, String.join(" ", Arrays.copyOfRange(w, 1, w.length)).substring(1))) {
				System.out.println("Unknown command " + w[1]);
			}
		} else if (!w[0].matches("quit|perm|hold|use|click|move|pickup|hit|enemies|menu|show")) {
			System.out.println("Unknown verb " + w[0]);
		} else {
			StandInPlayer p = player(server, w.length > 1 ? w[1] : "");
			switch (w[0]) {
			case "quit": server.quit(p); break;
			case "perm": p.permissions.add(w[2]); break;
			case "hold": p.getInventory().setHeldItemSlot(Integer.parseInt(w[2])); break;
			case "use":
				server.callEvent(new PlayerInteractEvent(p, w.length > 2 && w[2].equals("left") ? Action.LEFT_CLICK_AIR : Action.RIGHT_CLICK_AIR));
				break;
			case "click": server.click(p, Integer.parseInt(w[2])); break;
			case "move": server.move(p); break;
			case "pickup": server.pickup(p); break;
			case "hit":
				if (!w[2].matches("snowball|fireball")) {
					throw new IllegalArgumentException("no projectile " + w[2]);
				}
				StandInEntity shot = w[2].equals("snowball") ? new StandInEntity.SnowballEntity(server.world, p.getLocation())
						: new StandInEntity.FireballEntity(server.world, p.getLocation());
				server.callEvent(new EntityDamageByEntityEvent(shot, p));
				break;
			case "enemies":
				ArrayList<Player> enemies = new ArrayList<>();
				for (int i = 2; i < w.length; i++) {
					enemies.add(player(server, w[i]));
				}
				plugin.puM.opoTeam.put(p, enemies);
				break;
			case "menu": plugin.puM.selectPowerup(p); break;
			case "show":
				for (int i = 0; i < p.getInventory().getSize(); i++) {
					ItemStack item = p.getInventory().getItem(i);
					if (item != null) {
						System.out.println(p.getName() + " slot " + i + ": " + StandInInventory.describe(item));
					}
				}
				System.out.println(p.getName() + " at " + p.getLocation() + ", effects " + p.getActivePotionEffects() + ", fire ticks " + p.getFireTicks() + ", cannot see " + p.hidden);
				break;
			}
		}
	}

	static StandInPlayer player(StandInServer server, String name) {
		StandInPlayer p = server.getPlayer(name);
		if (p == null) {
			throw new IllegalArgumentException("no player " + name + " is online");
		}
		return p;
	}
}
