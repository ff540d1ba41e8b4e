/*
 * Cancels a player's pickup of a dropped TNT stack whose display name is exactly GRENADE in green,
 * and lets every other pickup go ahead.
 */
package events;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;

public class PickupEvent implements Listener {
	@EventHandler
	public void onPickup(PlayerPickupItemEvent e){
		// GRENADIER's grenade stays on the ground until it explodes
		ItemStack item = e.getItem().getItemStack();
		// Calling equals on the constant means a null display name just fails the match instead of
		// throwing.
		if (item.getType() == Material.TNT && (ChatColor.GREEN + "GRENADE").equals(item.getItemMeta().getDisplayName())){
			e.setCancelled(true);
		}
	}
}
