/*
 * Tracks which online players own each powerup, opens a selection menu built from that data, and
 * runs timed cooldowns. powerUps maps a powerup key to its owners. convert builds one such owner
 * list from a config section of UUID strings, and selectPowerup reads the map to fill an 18-slot
 * inventory with one item per owned powerup, styled from item templates held on the plugin.
 * coolDown and coolDown2 put a player in powerUpCoolDown, step a per-player counter in
 * countCoolDown once every 20 ticks, and remove the player when the time runs out.
 */
package mainPackage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitScheduler;

public class PowerUpsManager {

  //create lists & hashmaps
  public HashMap<String,ArrayList<Player>> powerUps = new HashMap<String, ArrayList<Player>>();
  
  public HashMap<Player,String> selectedPowerup = new HashMap<Player,String>();
  /**
   * Being a List, it allows duplicates: calling a cooldown again before the first one ends adds a
   * second entry, and each scheduled removal takes out only one.
   */
  public List<Player> powerUpCoolDown = new ArrayList<Player>();
  public HashMap<Player, ArrayList<Player>> opoTeam = new HashMap<Player,ArrayList<Player>>();
  /**
   * Holds the seconds left, written only by the cooldown methods. Nothing here clears it, so after
   * a cooldown ends it still holds 1.
   */
  public HashMap<Player, Integer> countCoolDown = new HashMap<Player, Integer>();
  public HashMap<Player, Boolean> frozen = new HashMap<Player, Boolean>();
  
  public ArrayList<OfflinePlayer> offlineKid = new ArrayList<OfflinePlayer>();
  public HashMap<String, ArrayList<UUID>> offlineUUIDS = new HashMap<String, ArrayList<UUID>>();
  
  /**
   * Supplies the owner for scheduled tasks and the template items (NURSE, GRENADIER and so on)
   * whose meta styles the menu entries.
   */
  PowerUpsMain plugin;
  public PowerUpsManager(PowerUpsMain plugin) {
    this.plugin = plugin;
  }


  /**
   * Reads only the direct children of the section (getKeys(false)) and parses each value as a
   * UUID. Bukkit.getPlayer returns null for a player who is not online, so the list can hold null
   * entries. A value that is not a valid UUID string makes UUID.fromString throw.
   */
  public ArrayList<Player> convert(ConfigurationSection powerup){
    ArrayList<Player> entry = new ArrayList<Player>();
    for (String key : powerup.getKeys(false)){
      entry.add(Bukkit.getPlayer(UUID.fromString(powerup.getString(key))));
    }
    return entry;
  }

  public void selectPowerup(Player p) {
    ItemStack nurseItem = new ItemStack(Material.BREAD, 1);
    ItemMeta nurseItemMeta = nurseItem.getItemMeta();
    // The stack keeps BREAD as its material, but all of its meta comes from the plugin's NURSE
    // template. Each item block below repeats this pattern with its own material and template.
    nurseItemMeta = plugin.NURSE.getItemMeta();
    nurseItem.setItemMeta(nurseItemMeta);

    ItemStack grenadierItem = new ItemStack(Material.TNT, 1);
    ItemMeta grenadierItemMeta = grenadierItem.getItemMeta();
    grenadierItemMeta = plugin.GRENADIER.getItemMeta();
    grenadierItem.setItemMeta(grenadierItemMeta);

    ItemStack fireballItem = new ItemStack(Material.FIREBALL, 1);
    ItemMeta fireballItemMeta = fireballItem.getItemMeta();
    fireballItemMeta = plugin.FIREBALL.getItemMeta();
    fireballItem.setItemMeta(fireballItemMeta);

    ItemStack snowmanItem = new ItemStack(Material.SNOW_BALL, 1);
    ItemMeta snowmanItemMeta = snowmanItem.getItemMeta();
    snowmanItemMeta = plugin.SNOWMAN.getItemMeta();
    snowmanItem.setItemMeta(snowmanItemMeta);

    ItemStack toxinItem = new ItemStack(Material.SPIDER_EYE,1);
    ItemMeta toxinItemMeta = toxinItem.getItemMeta();
    toxinItemMeta = plugin.TOXIN.getItemMeta();
    toxinItem.setItemMeta(toxinItemMeta);

    ItemStack hulkItem = new ItemStack(Material.CACTUS,1);
    ItemMeta hulkItemMeta = hulkItem.getItemMeta();
    hulkItemMeta=plugin.HULK.getItemMeta();
    hulkItem.setItemMeta(hulkItemMeta);

    ItemStack flashItem = new ItemStack(Material.FEATHER,1);
    ItemMeta flashItemMeta = flashItem.getItemMeta();
    flashItemMeta=plugin.FLASH.getItemMeta();
    flashItem.setItemMeta(flashItemMeta);
    
    ItemStack archerItem = new ItemStack(Material.BOW,1);
    ItemMeta archerItemMeta = archerItem.getItemMeta();
    archerItemMeta=plugin.ARCHER.getItemMeta();
    archerItem.setItemMeta(archerItemMeta);
    
    ItemStack chemistItem = new ItemStack(Material.BLAZE_POWDER,1);
    ItemMeta chemistItemMeta = chemistItem.getItemMeta();
    chemistItemMeta=plugin.CHEMIST.getItemMeta();
    chemistItem.setItemMeta(chemistItemMeta);
    
    ItemStack ghostItem = new ItemStack(Material.GLASS,1);
    ItemMeta ghostItemMeta = ghostItem.getItemMeta();
    ghostItemMeta=plugin.GHOST.getItemMeta();
    ghostItem.setItemMeta(ghostItemMeta);
    
    ItemStack tankItem = new ItemStack(Material.DIAMOND_CHESTPLATE,1);
    ItemMeta tankItemMeta = tankItem.getItemMeta();
    tankItemMeta=plugin.TANK.getItemMeta();
    tankItem.setItemMeta(tankItemMeta);
    
    ItemStack ninjaItem = new ItemStack(Material.INK_SACK,1);
    ItemMeta ninjaItemMeta = ninjaItem.getItemMeta();
    ninjaItemMeta=plugin.NINJA.getItemMeta();
    ninjaItem.setItemMeta(ninjaItemMeta);
    
    ItemStack freezeItem = new ItemStack(Material.ICE,1);
    ItemMeta freezeItemMeta = freezeItem.getItemMeta();
    freezeItemMeta=plugin.FREEZE.getItemMeta();
    freezeItem.setItemMeta(freezeItemMeta);
    
    
    // Eighteen slots make two rows, which is enough for all thirteen items even if the player owns
    // every powerup.
    Inventory powerUpGUI = Bukkit.createInventory(p, 18, ChatColor.BLUE + "Select " + ChatColor.RED + "Powerup");
    
    // The order of these checks fixes the menu order. addItem fills the first empty slot, so owned
    // items pack together with no gaps. For example, a player owning only FIREBALL and TANK gets
    // the fireball in slot 0 and the tank in slot 1.
    if(powerUps.get("NURSE").contains(p)){
      powerUpGUI.addItem(nurseItem);
    }
    if(powerUps.get("GRENADIER").contains(p)) {
      powerUpGUI.addItem(grenadierItem);
    }
    if(powerUps.get("FIREBALL").contains(p)){
      powerUpGUI.addItem(fireballItem);
    }
    if(powerUps.get("SNOWMAN").contains(p)){
      powerUpGUI.addItem(snowmanItem);
    }
    if(powerUps.get("TOXIN").contains(p)){
      powerUpGUI.addItem(toxinItem);
    }
    if(powerUps.get("HULK").contains(p)){
      powerUpGUI.addItem(hulkItem);
    }
    if(powerUps.get("FLASH").contains(p)){
      powerUpGUI.addItem(flashItem);
    }
    if(powerUps.get("ARCHER").contains(p)){
     powerUpGUI.addItem(archerItem);
    }
    if(powerUps.get("CHEMIST").contains(p)){
      powerUpGUI.addItem(chemistItem);
     }
    if(powerUps.get("GHOST").contains(p)){
      powerUpGUI.addItem(ghostItem);
     }
    if(powerUps.get("TANK").contains(p)){
      powerUpGUI.addItem(tankItem);
   }
    if(powerUps.get("NINJA").contains(p)){
      powerUpGUI.addItem(ninjaItem);
   }
    if(powerUps.get("FREEZE").contains(p)){
      powerUpGUI.addItem(freezeItem);
   }


    p.openInventory(powerUpGUI);

  }

  // counts the remaining seconds down every 20 ticks, then lifts the cooldown
  public void coolDown(Player p) {
    // The player is added before any task is scheduled, so the cooldown applies immediately.
    powerUpCoolDown.add(p);
    BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
    // Every delay below is counted from this call, so all tasks are queued at once rather than
    // chained. At 20 ticks per second, tick 20 writes 9, tick 180 writes 1, and tick 200 lifts the
    // cooldown. The counter never reaches 0.
    countCoolDown.put(p, 10);
    // Sync delayed tasks run on the main server thread, so these plain HashMap and ArrayList
    // updates do not race with other main-thread code. Tasks from an earlier call on the same
    // player keep running, so overlapping cooldowns interleave their writes to countCoolDown.
    scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
      public void run() {
        countCoolDown.put(p, 9);
      }
    }, 20);
    scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
      public void run() {
        countCoolDown.put(p, 8);
      }
    }, 40);
    scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
      public void run() {
        countCoolDown.put(p, 7);
      }
    }, 60);
    scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
      public void run() {
        countCoolDown.put(p, 6);
      }
    }, 80);
    scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
      public void run() {
        countCoolDown.put(p, 5);
      }
    }, 100);
    scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
      public void run() {
        countCoolDown.put(p, 4);
      }
    }, 120);
    scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
      public void run() {
        countCoolDown.put(p, 3);
      }
    }, 140);
    scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
      public void run() {
        countCoolDown.put(p, 2);
      }
    }, 160);
    scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
      public void run() {
        countCoolDown.put(p, 1);
      }
    }, 180);
    // Only the player's entry in powerUpCoolDown is removed. countCoolDown is left at 1.
    scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
      public void run() {
        powerUpCoolDown.remove(p);
      }
    }, 200);

  }
  
  
  
  /**
   * Uses the same scheme as coolDown but starts at 15 and lasts 300 ticks. For example, the task
   * at tick 100 writes 15 - 100/20 = 10.
   */
  public void coolDown2(Player p) {
    powerUpCoolDown.add(p);
    BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
    countCoolDown.put(p, 15);
    scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
      public void run() {
        countCoolDown.put(p, 14);
      }
    }, 20);
    scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
      public void run() {
        countCoolDown.put(p, 13);
      }
    }, 40);
    scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
      public void run() {
        countCoolDown.put(p, 12);
      }
    }, 60);
    scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
      public void run() {
        countCoolDown.put(p, 11);
      }
    }, 80);
    scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
      public void run() {
        countCoolDown.put(p, 10);
      }
    }, 100);
    scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
      public void run() {
        countCoolDown.put(p, 9);
      }
    }, 120);
    scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
      public void run() {
        countCoolDown.put(p, 8);
      }
    }, 140);
    scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
      public void run() {
        countCoolDown.put(p, 7);
      }
    }, 160);
    scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
      public void run() {
        countCoolDown.put(p, 6);
      }
    }, 180);
    scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
      public void run() {
        countCoolDown.put(p, 5);
      }
    }, 200);
    scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
      public void run() {
        countCoolDown.put(p, 4);
      }
    }, 220);
    scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
      public void run() {
        countCoolDown.put(p, 3);
      }
    }, 240);
    scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
      public void run() {
        countCoolDown.put(p, 2);
      }
    }, 260);
    scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
      public void run() {
        countCoolDown.put(p, 1);
      }
    }, 280);
    // At 300 ticks, fifteen seconds at 20 ticks per second, one entry for the player is removed
    // from powerUpCoolDown, which ends this cooldown.
    scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
      public void run() {
        powerUpCoolDown.remove(p);
      }
    }, 300);

  }
}
