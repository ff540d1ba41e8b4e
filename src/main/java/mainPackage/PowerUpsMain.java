/*
 * Registers the plugin's command and listeners on enable, builds thirteen named power-up items,
 * and keeps, per power-up name, which players have it unlocked. Ownership is held in the shared
 * PowerUpsManager in two maps keyed by name: one with online Player objects and one with UUIDs of
 * owners who were offline at startup. onEnable fills both maps from the "powerups" config section.
 * onDisable merges them back into lists of UUID strings and saves the config.
 */
package mainPackage;

import commands.NurseCheatCommand;

import events.FreezerMove;
import events.PickupEvent;
import events.PowerUpDamage;
import events.PowerUpEvent;
import events.PowerUpSelectEvent;
import events.UnlockedJoinEv;
import events.UnlockedLeaveEv;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Each power-up item below starts as a plain nether star and gets its name and lore in onEnable,
 * so before onEnable runs these stacks are indistinguishable.
 */
public class PowerUpsMain extends JavaPlugin {
	public ItemStack NURSE = new ItemStack(Material.NETHER_STAR);
	public ItemStack GRENADIER = new ItemStack(Material.NETHER_STAR);
	public ItemStack FIREBALL = new ItemStack(Material.NETHER_STAR);
	public ItemStack SNOWMAN = new ItemStack(Material.NETHER_STAR);
	public ItemStack TOXIN = new ItemStack(Material.NETHER_STAR);
	public ItemStack HULK = new ItemStack(Material.NETHER_STAR);
	public ItemStack FLASH = new ItemStack(Material.NETHER_STAR);
	public ItemStack ARCHER = new ItemStack(Material.NETHER_STAR);
	public ItemStack CHEMIST = new ItemStack(Material.NETHER_STAR);
	public ItemStack GHOST = new ItemStack(Material.NETHER_STAR);
	public ItemStack TANK = new ItemStack(Material.NETHER_STAR);
	public ItemStack NINJA = new ItemStack(Material.NETHER_STAR);
	public ItemStack FREEZE = new ItemStack(Material.NETHER_STAR);
	/**
	 * Created first in onEnable because the listeners, the command and the map setup below all
	 * reach the ownership maps through it.
	 */
	public PowerUpsManager puM;
	@Override
	public void onEnable() {
		puM = new PowerUpsManager(this);
		getCommand("nursecheat").setExecutor(new NurseCheatCommand(this));
		getServer().getPluginManager().registerEvents(new PowerUpEvent(this), this);
		getServer().getPluginManager().registerEvents(new UnlockedJoinEv(this), this);
		getServer().getPluginManager().registerEvents(new UnlockedLeaveEv(this), this);
		getServer().getPluginManager().registerEvents(new PowerUpSelectEvent(this), this);
		getServer().getPluginManager().registerEvents(new FreezerMove(this), this);
		getServer().getPluginManager().registerEvents(new PickupEvent(), this);
		getServer().getPluginManager().registerEvents(new PowerUpDamage(), this);
		
		// Every item repeats the same steps: take the meta, set a coloured display name and one
		// gold lore line, then write the meta back, since edits to the meta reach the stack only
		// through setItemMeta.
		ItemMeta GRENADIER_meta = GRENADIER.getItemMeta();
		ArrayList<String> GRENADIER_lore = new ArrayList<String>();
		GRENADIER_meta.setDisplayName(ChatColor.GREEN + "GRENADIER");
		GRENADIER_lore.add(ChatColor.GOLD + "Spawns in a tnt that will blow your enemies to a crisp!\n" + ChatColor.LIGHT_PURPLE + "EPIC");
		GRENADIER_meta.setLore(GRENADIER_lore);
		GRENADIER.setItemMeta(GRENADIER_meta);
		
		ItemMeta NURSE_meta = NURSE.getItemMeta();
		ArrayList<String> NURSE_lore = new ArrayList<String>();
		NURSE_meta.setDisplayName(ChatColor.DARK_RED + "NURSE");
		NURSE_lore.add(ChatColor.GOLD + "Gives you regeneration for 3 seconds!");
		NURSE_meta.setLore(NURSE_lore);
		NURSE.setItemMeta(NURSE_meta);
		
		ItemMeta FIREBALL_meta = FIREBALL.getItemMeta();
		ArrayList<String> FIREBALL_lore = new ArrayList<String>();
		FIREBALL_meta.setDisplayName(ChatColor.RED + "FIREBALL");
		FIREBALL_lore.add(ChatColor.GOLD + "Shoots a fireball at your enemy with a 15% chance of setting them on fire!");
		FIREBALL_meta.setLore(FIREBALL_lore);
		FIREBALL.setItemMeta(FIREBALL_meta);
		
		ItemMeta SNOWMAN_meta = SNOWMAN.getItemMeta();
		ArrayList<String> SNOWMAN_lore = new ArrayList<String>();
		SNOWMAN_meta.setDisplayName(ChatColor.BLUE + "SNOWMAN");
		SNOWMAN_lore.add(ChatColor.GOLD + "Get three snowballs that will each give slowness 2 to your enemy for three seconds!");
		SNOWMAN_meta.setLore(SNOWMAN_lore);
		SNOWMAN.setItemMeta(SNOWMAN_meta);
		
		ItemMeta TOXIN_meta = TOXIN.getItemMeta();
		ArrayList<String> TOXIN_lore = new ArrayList<String>();
		TOXIN_meta.setDisplayName(ChatColor.DARK_GREEN + "TOXIN");
		TOXIN_lore.add(ChatColor.GOLD + "Gives all of your enemies poison 2 for three seconds!");
		TOXIN_meta.setLore(TOXIN_lore);
		TOXIN.setItemMeta(TOXIN_meta);
		
		ItemMeta HULK_meta = HULK.getItemMeta();
		ArrayList<String> HULK_lore = new ArrayList<String>();
		HULK_meta.setDisplayName(ChatColor.GREEN + "HULK");
		HULK_lore.add(ChatColor.GOLD + "Gives you strength for three seconds!");
		HULK_meta.setLore(HULK_lore);
		HULK.setItemMeta(HULK_meta);
		
		ItemMeta FLASH_meta = FLASH.getItemMeta();
		ArrayList<String> FLASH_lore = new ArrayList<String>();
		FLASH_meta.setDisplayName(ChatColor.YELLOW + "FLASH");
		FLASH_lore.add(ChatColor.GOLD + "Gives you speed 2 for five seconds!");
		FLASH_meta.setLore(FLASH_lore);
		FLASH.setItemMeta(FLASH_meta);
		
		ItemMeta ARCHER_meta = ARCHER.getItemMeta();
		ArrayList<String> ARCHER_lore = new ArrayList<String>();
		ARCHER_meta.setDisplayName(ChatColor.GRAY + "ARCHER");
		ARCHER_lore.add(ChatColor.GOLD + "Shoot 1 arrow at your enemy!");
		ARCHER_meta.setLore(ARCHER_lore);
		ARCHER.setItemMeta(ARCHER_meta);
		
		ItemMeta CHEMIST_meta = CHEMIST.getItemMeta();
		ArrayList<String> CHEMIST_lore = new ArrayList<String>();
		CHEMIST_meta.setDisplayName(ChatColor.LIGHT_PURPLE + "CHEMIST");
		CHEMIST_lore.add(ChatColor.GOLD + "Throw an instant damage potion at your enemy!");
		CHEMIST_meta.setLore(CHEMIST_lore);
		CHEMIST.setItemMeta(CHEMIST_meta);
		
		ItemMeta GHOST_meta = GHOST.getItemMeta();
		ArrayList<String> GHOST_lore = new ArrayList<String>();
		GHOST_meta.setDisplayName(ChatColor.DARK_GRAY + "GHOST");
		GHOST_lore.add(ChatColor.GOLD + "Be completely invisible to your enemies for 3 seconds!");
		GHOST_meta.setLore(GHOST_lore);
		GHOST.setItemMeta(GHOST_meta);
		
		ItemMeta TANK_meta = TANK.getItemMeta();
		ArrayList<String> TANK_lore = new ArrayList<String>();
		TANK_meta.setDisplayName(ChatColor.DARK_GREEN + "TANK");
		TANK_lore.add(ChatColor.GOLD + "Gives you strength and slowness 4 for 10 seconds!");
		TANK_meta.setLore(TANK_lore);
		TANK.setItemMeta(TANK_meta);
		
		ItemMeta NINJA_meta = NINJA.getItemMeta();
		ArrayList<String> NINJA_lore = new ArrayList<String>();
		NINJA_meta.setDisplayName(ChatColor.BLACK + "NINJA");
		NINJA_lore.add(ChatColor.GOLD + "Make your oponents blind and obtain speed for 5 seconds");
		NINJA_meta.setLore(NINJA_lore);
		NINJA.setItemMeta(NINJA_meta);
		
		ItemMeta FREEZE_meta = FREEZE.getItemMeta();
		ArrayList<String> FREEZE_lore = new ArrayList<String>();
		FREEZE_meta.setDisplayName(ChatColor.DARK_BLUE + "FREEZE");
		FREEZE_lore.add(ChatColor.GOLD + "Completely freeze your enemies for 3 seconds!");
		FREEZE_meta.setLore(FREEZE_lore);
		FREEZE.setItemMeta(FREEZE_meta);
		
		// Gives every power-up name an empty owner list, so a name with no entry in the config
		// still maps to a list rather than null.
		puM.powerUps.put("NURSE", new ArrayList<Player>());
		puM.powerUps.put("GRENADIER", new ArrayList<Player>());
		puM.powerUps.put("FIREBALL", new ArrayList<Player>());
		puM.powerUps.put("SNOWMAN", new ArrayList<Player>());
		puM.powerUps.put("TOXIN", new ArrayList<Player>());
		puM.powerUps.put("HULK", new ArrayList<Player>());
		puM.powerUps.put("FLASH", new ArrayList<Player>());
		puM.powerUps.put("ARCHER", new ArrayList<Player>());
		puM.powerUps.put("CHEMIST", new ArrayList<Player>());
		puM.powerUps.put("GHOST", new ArrayList<Player>());
		puM.powerUps.put("TANK", new ArrayList<Player>());
		puM.powerUps.put("NINJA", new ArrayList<Player>());
		puM.powerUps.put("FREEZE", new ArrayList<Player>());
		
		
		// The config loop below adds to these lists by config key, so each key in the powerups
		// section needs a list here before loading starts.
		puM.offlineUUIDS.put("NURSE", new ArrayList<UUID>());
		puM.offlineUUIDS.put("GRENADIER", new ArrayList<UUID>());
		puM.offlineUUIDS.put("FIREBALL", new ArrayList<UUID>());
		puM.offlineUUIDS.put("SNOWMAN", new ArrayList<UUID>());
		puM.offlineUUIDS.put("TOXIN", new ArrayList<UUID>());
		puM.offlineUUIDS.put("HULK", new ArrayList<UUID>());
		puM.offlineUUIDS.put("FLASH", new ArrayList<UUID>());
		puM.offlineUUIDS.put("ARCHER", new ArrayList<UUID>());
		puM.offlineUUIDS.put("CHEMIST", new ArrayList<UUID>());
		puM.offlineUUIDS.put("GHOST", new ArrayList<UUID>());
		puM.offlineUUIDS.put("TANK", new ArrayList<UUID>());
		puM.offlineUUIDS.put("NINJA", new ArrayList<UUID>());
		puM.offlineUUIDS.put("FREEZE", new ArrayList<UUID>());
		
		
		
		getConfig().options().copyDefaults();
		// Writes the bundled default config to disk only when no config file exists yet, so the
		// powerups section can be read on a first start.
		this.saveDefaultConfig();
		// Each key under "powerups" is a power-up name whose value is a list of owner UUID
		// strings.
		getConfig().getConfigurationSection("powerups").getKeys(false).forEach(k -> {
			getConfig().getConfigurationSection("powerups." + k);
			ArrayList<Player> kiddies = new ArrayList<>();
			// The stored list is read as raw strings, and UUID.fromString throws on a malformed
			// entry, which stops loading of the remaining keys.
			ArrayList<String> uuidStrings = (ArrayList<String>) getConfig().getList("powerups." + k);
			for(String uuidS : uuidStrings) {
				// Bukkit.getPlayer returns a player only if that UUID is online now, which decides
				// which of the two maps the owner goes into.
				Player kid = Bukkit.getPlayer(UUID.fromString(uuidS));
				if(kid == null) {
					// Players not online are kept by UUID so they are saved back on disable
					OfflinePlayer player = Bukkit.getOfflinePlayer(UUID.fromString(uuidS));
					// Example: config lists A and B for TOXIN, and only A is online, so A goes
					// into kiddies and B into offlineKid and the TOXIN UUID list.
					puM.offlineKid.add(player);
					puM.offlineUUIDS.get(k).add(UUID.fromString(uuidS));
				}else {
					kiddies.add(kid);
				}
			}
			// Replaces the empty list set earlier with the online owners read from the config, so
			// powerUps holds only players online at startup.
			puM.powerUps.put(k, kiddies);
		});
		// Logs the loaded map to standard output as a startup check.
		System.out.println(puM.powerUps);

	}
	
	@Override
	public void onDisable() {
		// Here we iterate through each map key and can get individual keys to get the values
		puM.powerUps.keySet().forEach(k -> {
		    // Rebuilds the saved list from scratch, so the stored value is exactly the current
		    // online owners plus the remembered offline UUIDs.
		    ArrayList<String> uuidStrings = new ArrayList<String>();
		    for(Player p : puM.powerUps.get(k)) {
		    	uuidStrings.add(p.getUniqueId().toString());
		    }
		    // A name present in powerUps but never given an offline list is skipped here, and only
		    // its online owners are saved.
		    if(puM.offlineUUIDS.get(k) != null) {
		    	for(UUID uuid : puM.offlineUUIDS.get(k)) {
		    		// Skips an offline UUID that is already saved from the online list, so a
		    		// player is not stored twice. Example: online owners [A] and offline UUIDs [A,
		    		// B] give the saved list [A, B].
		    		if(!uuidStrings.contains(uuid.toString())) {
		    			uuidStrings.add(uuid.toString());
		    		}
		    	}
		    }
		    // Stored under "powerups.<name>" as a list of UUID strings
		    getConfig().set(String.format("powerups.%s", k), uuidStrings);
		});
		// Logs the final map before writing, mirroring the log from onEnable.
		System.out.println(puM.powerUps);
		// The config.set calls above change only the in-memory config, and nothing reaches disk
		// until this save runs.
		this.saveConfig();
	}

}
