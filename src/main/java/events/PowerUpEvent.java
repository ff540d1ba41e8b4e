/*
 * Turns clicks with a power-up item into that power-up's effect. On each left or right click with
 * a non-air item, the held item's meta is compared against the thirteen templates on the plugin. A
 * match for a player not in puM.powerUpCoolDown creates that power-up's list in puM.powerUps if it
 * is missing and starts a cooldown through puM. It then applies potion effects, hands out items or
 * schedules a delayed task. TOXIN, GHOST, NINJA and FREEZE act only when puM.opoTeam has an entry
 * for the player, and they target the players in that entry. FREEZE shares puM.frozen with
 * FreezerMove, which blocks frozen players' moves until the delayed task removes them.
 */
package events;

import java.util.ArrayList;

import mainPackage.PowerUpsMain;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.Potion;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;
import org.bukkit.scheduler.BukkitScheduler;

public class PowerUpEvent implements Listener {
	PowerUpsMain plugin;
	public PowerUpEvent(PowerUpsMain plugin){
		this.plugin = plugin;
	}
	@EventHandler
	public void onPowerUp(PlayerInteractEvent e){
		// Holds the display names of all thirteen templates and is rebuilt on every interact
		// event. Only the fallback branch reads it, to tell a power-up item apart from any other
		// held item.
		ArrayList<String> pul = new ArrayList<String>();
		pul.add(plugin.NURSE.getItemMeta().getDisplayName());
		pul.add(plugin.GRENADIER.getItemMeta().getDisplayName());
		pul.add(plugin.FIREBALL.getItemMeta().getDisplayName());
		pul.add(plugin.SNOWMAN	.getItemMeta().getDisplayName());
		pul.add(plugin.TOXIN.getItemMeta().getDisplayName());
		pul.add(plugin.HULK.getItemMeta().getDisplayName());
		pul.add(plugin.FLASH.getItemMeta().getDisplayName());
		pul.add(plugin.ARCHER.getItemMeta().getDisplayName());
		pul.add(plugin.CHEMIST.getItemMeta().getDisplayName());
		pul.add(plugin.GHOST.getItemMeta().getDisplayName());
		pul.add(plugin.TANK.getItemMeta().getDisplayName());
		pul.add(plugin.NINJA.getItemMeta().getDisplayName());
		pul.add(plugin.FREEZE.getItemMeta().getDisplayName());
		final Player p = e.getPlayer();
		
		
		// Only the four click actions count. The hand must hold a real item because every branch
		// below reads the held item's meta.
		if ((e.getAction() == Action.RIGHT_CLICK_AIR||e.getAction() == Action.RIGHT_CLICK_BLOCK || 
				e.getAction() == Action.LEFT_CLICK_AIR ||
				e.getAction() == Action.LEFT_CLICK_BLOCK) && 
				!p.getInventory().getItemInHand().equals(null) &&
				!p.getInventory().getItemInHand().getType().equals(Material.AIR)){
			// A player listed in powerUpCoolDown gets no effect from any branch. Each matching
			// branch calls coolDown to start the cooldown, except TANK, which calls coolDown2.
			if (!plugin.puM.powerUpCoolDown.contains(p)){	
				
				// Matching compares whole ItemMeta objects, so the held item has to equal the
				// template's meta (display name, lore and the rest), not just its material.
				if (p.getInventory().getItemInHand().getItemMeta().equals(plugin.NURSE.getItemMeta())){
					
					// The list is created on first use, so later powerUps.get calls with this
					// name, as in UnlockedLeaveEv, find a list.
					if (!plugin.puM.powerUps.containsKey("NURSE")){
						plugin.puM.powerUps.put("NURSE", new ArrayList<Player>());
					}
					p.sendMessage(ChatColor.RED + "Your wounds are now healing!");
					p.playSound(p.getLocation(), Sound.FIREWORK_TWINKLE, 1, 1);
					// Amplifier 1 means Regeneration II. 60 ticks is 3 seconds at the server's 20
					// ticks per second.
					p.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 60, 1));
					plugin.puM.coolDown(p);
				}
				if (p.getInventory().getItemInHand().getItemMeta().equals(plugin.GRENADIER.getItemMeta())){
					plugin.puM.coolDown(p);
					if (!plugin.puM.powerUps.containsKey("GRENADIER")){
						plugin.puM.powerUps.put("GRENADIER", new ArrayList<Player>());
					}
					ItemStack grenade = new ItemStack(Material.TNT);
					ItemMeta grenade_meta = grenade.getItemMeta();
					grenade_meta.setDisplayName(ChatColor.GREEN + "GRENADE");
					grenade.setItemMeta(grenade_meta);
	
					// Shifts the yaw by 90 degrees and folds it into 0 to 360. Java's % keeps the
					// sign of the dividend, so a negative remainder needs 360 added. For example,
					// a yaw of -30 gives -120 % 360 = -120, which becomes 240 and falls in the 225
					// to 315 range.
					double rotation = (p.getLocation().getYaw() - 90) % 360;
					if (rotation < 0) {
					    rotation += 360.0;
					    
					}
					// The five ranges cover 0 to 360 without overlap. Each range drops the TNT at
					// the player's own location with the same sound and message.
					if (0.0 <= rotation && rotation < 45.0) {
					    Location location = p.getLocation();
					
						p.getWorld().dropItemNaturally(location, grenade);
						p.playSound(p.getLocation(), Sound.CREEPER_HISS, 1, 1);
						p.sendMessage(ChatColor.DARK_GREEN + "You have thrown a grenade! RUN!");
					}
					if (45.0 <= rotation && rotation < 135.0) {
					    Location location = p.getLocation();
						p.getWorld().dropItemNaturally(location, grenade);
						p.playSound(p.getLocation(), Sound.CREEPER_HISS, 1, 1);
						p.sendMessage(ChatColor.DARK_GREEN + "You have thrown a grenade! RUN!");
					}
					if (135.0 <= rotation && rotation < 225.0) {
					    Location location = p.getLocation();
						p.getWorld().dropItemNaturally(location, grenade);
						p.playSound(p.getLocation(), Sound.CREEPER_HISS, 1, 1); 
						p.sendMessage(ChatColor.DARK_GREEN + "You have thrown a grenade! RUN!");
					}
	
					if (225.0 <= rotation && rotation < 315.0) {
					    Location location = p.getLocation(); 
						p.getWorld().dropItemNaturally(location, grenade);
						p.playSound(p.getLocation(), Sound.CREEPER_HISS, 1, 1);
						p.sendMessage(ChatColor.DARK_GREEN + "You have thrown a grenade! RUN!");
					}
					if (315.0 <= rotation && rotation < 360.0) {
					    Location location = p.getLocation(); 
						p.getWorld().dropItemNaturally(location, grenade);
						p.playSound(p.getLocation(), Sound.CREEPER_HISS, 1, 1);
						p.sendMessage(ChatColor.DARK_GREEN + "You have thrown a grenade! RUN!");
					}
					// After 60 ticks (3 seconds), every dropped TNT item within 15 blocks of the
					// player's position at that moment explodes with power 3 and no fire. Items
					// are matched by material, so any TNT item in range counts, not only the named
					// grenade.
					BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
					scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
						public void run() {
							
							for (Entity entity: p.getNearbyEntities(15, 15, 15)) {
				                if (entity instanceof Item) {
				                    Item i = (Item) entity;
				                    if (i.getItemStack().getType() == Material.TNT) {
				                        World w = p.getWorld();
				                        w.createExplosion(entity.getLocation(), 3, false);
				                        }
				                    }
				                }
				            }
						
	
					}, 60);
				}
				if (p.getInventory().getItemInHand().getItemMeta().equals(plugin.FIREBALL.getItemMeta())){
					if (!plugin.puM.powerUps.containsKey("FIREBALL")){
						plugin.puM.powerUps.put("FIREBALL", new ArrayList<Player>());
					}
					plugin.puM.coolDown(p);
					p.sendMessage(ChatColor.DARK_RED + "A FIREBALL HAS BEEN LAUNCHED");
					p.playSound(p.getLocation(), Sound.GHAST_FIREBALL, 1, 1);
					// The fireball starts at the player, and its velocity is replaced by the look
					// direction scaled by 2.
					Fireball f = p.launchProjectile(Fireball.class);
					f.setVelocity(p.getLocation().getDirection().multiply(2));
				}
				if (p.getInventory().getItemInHand().getItemMeta().equals(plugin.SNOWMAN	.getItemMeta())){
					if (!plugin.puM.powerUps.containsKey("SNOWMAN")){
						plugin.puM.powerUps.put("SNOWMAN", new ArrayList<Player>());
					}
					plugin.puM.coolDown(p);
					p.sendMessage(ChatColor.BLUE + "The snowball maker has made three beautiful snowballs!");
					p.playSound(p.getLocation(), Sound.DIG_SNOW, 1, 1);
					// Builds a single renamed snowball stack with empty lore. Adding it three
					// times gives the player three snowballs.
					ItemStack SNOWBALL = new ItemStack(Material.SNOW_BALL);
					ItemMeta SNOWBALL_meta = SNOWBALL.getItemMeta();
					ArrayList<String> SNOWBALL_lore = new ArrayList<String>();
					SNOWBALL_meta.setDisplayName(ChatColor.DARK_BLUE+"THE SNOWMAN'S SNOWBALLS");
					SNOWBALL_meta.setLore(SNOWBALL_lore);
					SNOWBALL.setItemMeta(SNOWBALL_meta);
						p.getInventory().addItem(SNOWBALL);
						p.getInventory().addItem(SNOWBALL);
						p.getInventory().addItem(SNOWBALL);	
				}
				if (p.getInventory().getItemInHand().getItemMeta().equals(plugin.TOXIN.getItemMeta())){
					// Without an opoTeam entry, this branch does nothing and no cooldown starts;
					// GHOST, NINJA and FREEZE use the same guard.
					if (plugin.puM.opoTeam.containsKey(p)){
						if (!plugin.puM.powerUps.containsKey("TOXIN")){
							plugin.puM.powerUps.put("TOXIN", new ArrayList<Player>());
						}
						plugin.puM.coolDown(p);
						p.sendMessage(ChatColor.DARK_GREEN + "Your toxins have infected the ring");
						p.playSound(p.getLocation(), Sound.SPIDER_IDLE, 1, 1);
						// Each player in the entry gets Poison II for 60 ticks.
						plugin.puM.opoTeam.get(p).forEach(pl->{
							pl.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 60, 1));
						});
					}
				}
				if (p.getInventory().getItemInHand().getItemMeta().equals(plugin.HULK.getItemMeta())){
					if (!plugin.puM.powerUps.containsKey("HULK")){
						plugin.puM.powerUps.put("HULK", new ArrayList<Player>());
					}
					plugin.puM.coolDown(p);
					p.sendMessage(ChatColor.GREEN + "!!!");
					p.playSound(p.getLocation(), Sound.ENDERDRAGON_GROWL, 1, 1);
					// Gives Strength I (amplifier 0) for 3 seconds.
					p.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 60, 0));
	
				}
				if (p.getInventory().getItemInHand().getItemMeta().equals(plugin.FLASH.getItemMeta())){
					if (!plugin.puM.powerUps.containsKey("FLASH")){
						plugin.puM.powerUps.put("FLASH", new ArrayList<Player>());
					}
					plugin.puM.coolDown(p);
					p.sendMessage(ChatColor.YELLOW + "You are now the flash!");
					p.playSound(p.getLocation(), Sound.FIREWORK_LAUNCH, 1, 1);
					// Gives Speed II for 100 ticks, about 5 seconds.
					p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100, 1));	
				}
				if (p.getInventory().getItemInHand().getItemMeta().equals(plugin.ARCHER.getItemMeta())){
					if (!plugin.puM.powerUps.containsKey("ARCHER")){
						plugin.puM.powerUps.put("ARCHER", new ArrayList<Player>());
					}
					plugin.puM.coolDown(p);
					p.sendMessage(ChatColor.GRAY + "The old bow is now in your hands!");
					p.playSound(p.getLocation(), Sound.SHOOT_ARROW, 1, 1);
					// Hands out a renamed bow with its damage value set to 384, plus one plain
					// arrow.
					ItemStack arrow = new ItemStack(Material.ARROW);	
					ItemStack bow = new ItemStack(Material.BOW);
					ItemMeta bow_meta = bow.getItemMeta();
					ArrayList<String> bow_lore = new ArrayList<String>();
					bow_meta.setDisplayName(ChatColor.GRAY+"The archer's old bow");
					bow_meta.setLore(bow_lore);
					bow.setItemMeta(bow_meta);
					bow.setDurability((short) 384);
					p.getInventory().addItem(bow);
					p.getInventory().addItem(arrow);
				}
				if (p.getInventory().getItemInHand().getItemMeta().equals(plugin.CHEMIST.getItemMeta())){
					if (!plugin.puM.powerUps.containsKey("CHEMIST")){
						plugin.puM.powerUps.put("CHEMIST", new ArrayList<Player>());
					}
					plugin.puM.coolDown(p);
					ItemStack item = new ItemStack(Material.POTION);
					p.sendMessage(ChatColor.LIGHT_PURPLE + "You have brewed a potion!");
					p.playSound(p.getLocation(), Sound.SPLASH, 1, 1);
					// The Potion is set to a splash instant-damage type, then written onto the
					// plain potion stack by apply before the stack is given.
					Potion pot = new Potion(1);
					pot.setType(PotionType.INSTANT_DAMAGE);
					pot.setSplash(true);
					pot.apply(item);
					p.getInventory().addItem(item);
				}
				if (p.getInventory().getItemInHand().getItemMeta().equals(plugin.GHOST.getItemMeta())){
					if (plugin.puM.opoTeam.containsKey(p)){
						if (!plugin.puM.powerUps.containsKey("GHOST")){
							plugin.puM.powerUps.put("GHOST", new ArrayList<Player>());
						}
						plugin.puM.coolDown(p);
						p.sendMessage(ChatColor.DARK_GRAY + "You are now invisible!");
						p.playSound(p.getLocation(), Sound.SHEEP_SHEAR, 1, 1);
						// Hides p only from the players in its opoTeam entry. Everyone else still
						// sees p.
						plugin.puM.opoTeam.get(p).forEach(pl->{
							pl.hidePlayer(p);
						});
						BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
						scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
								public void run() {
								p.sendMessage(ChatColor.DARK_GRAY + "You are no longer invisible!");
								// The entry is looked up again when the task runs 60 ticks later,
								// so p is shown to whoever is in the list at that moment.
								plugin.puM.opoTeam.get(p).forEach(pl->{
									pl.showPlayer(p);
								});
	
						}
					}, 60);
					}
				}
				if (p.getInventory().getItemInHand().getItemMeta().equals(plugin.TANK.getItemMeta())){
					if (!plugin.puM.powerUps.containsKey("TANK")){
						plugin.puM.powerUps.put("TANK", new ArrayList<Player>());
					}
					// TANK is the only branch that starts its cooldown with coolDown2 instead of
					// coolDown.
					plugin.puM.coolDown2(p);
					p.sendMessage(ChatColor.GREEN + "YOU HAVE BECOME THE TANK!");
					p.playSound(p.getLocation(), Sound.ANVIL_USE, 1, 1);
					p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 200, 3));
					p.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 200, 0));
					p.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 200, 0));
				}
				if (p.getInventory().getItemInHand().getItemMeta().equals(plugin.NINJA.getItemMeta())){
					if (plugin.puM.opoTeam.containsKey(p)){
						if (!plugin.puM.powerUps.containsKey("NINJA")){
							plugin.puM.powerUps.put("NINJA", new ArrayList<Player>());
						}
						plugin.puM.coolDown(p);
						p.sendMessage(ChatColor.BLACK + "You are now the shadow");
						p.playSound(p.getLocation(), Sound.STEP_WOOD, 1, 1);
						plugin.puM.opoTeam.get(p).forEach(pl->{
							pl.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 100, 0));
						});
						p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100, 0));
					}
				}
				if (p.getInventory().getItemInHand().getItemMeta().equals(plugin.FREEZE.getItemMeta())){
					if (plugin.puM.opoTeam.containsKey(p)){
						if (!plugin.puM.powerUps.containsKey("FREEZE")){
							plugin.puM.powerUps.put("FREEZE", new ArrayList<Player>());
						}
						plugin.puM.coolDown(p);
						p.sendMessage(ChatColor.DARK_BLUE + "The arenas temperature has dropped to -40 but you're wearing a coat!");
						p.playSound(p.getLocation(), Sound.DIG_SNOW, 1, 1);
						plugin.puM.opoTeam.get(p).forEach(pl->{
							// Setting each opponent to true in frozen makes FreezerMove cancel
							// their moves.
							plugin.puM.frozen.put(pl, true);
						});
						BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
						scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
								public void run() {
								p.sendMessage(ChatColor.YELLOW + "The sun has risen!");
								p.playSound(p.getLocation(), Sound.FIRE, 1, 1);
								plugin.puM.opoTeam.get(p).forEach(pl->{
									// Removing the entries, rather than setting them to false,
									// ends the freeze; FreezerMove then ignores these players. As
									// with GHOST, the opponent list is read again when the task
									// runs.
									plugin.puM.frozen.remove(pl);
								});
						}
					}, 60);
			
					}
			}
		}
		else {
			// The cooldown message is sent only if the held item's display name is one of the
			// template names in pul. It shows the value stored in countCoolDown for p.
			if (pul.contains(p.getInventory().getItemInHand().getItemMeta().getDisplayName())){
				p.sendMessage(ChatColor.DARK_RED + "You are on a " + plugin.puM.countCoolDown.get(p) + " second cooldown!");
			}
		}
	}
}
}
