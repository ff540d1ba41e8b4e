/*
 * Turns a click in the powerup menu into a choice. Every click in an inventory with that title is
 * cancelled. A click on a filled slot stores the item's display name, without colour, for that
 * player in plugin.puM.selectedPowerup, then tells the player and closes the menu.
 */
package events;

import mainPackage.PowerUpsMain;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class PowerUpSelectEvent implements Listener {
	PowerUpsMain plugin;
	public PowerUpSelectEvent(PowerUpsMain plugin){
		this.plugin = plugin;
	}
	@EventHandler
	public void onSelect(InventoryClickEvent e){
		// Only the menu that PowerUpsManager.selectPowerup opens; nothing can be taken out of it
		if (e.getInventory().getTitle().equals(ChatColor.BLUE + "Select " + ChatColor.RED + "Powerup")){
			e.setCancelled(true);
			ItemStack item = e.getCurrentItem();
			if (item != null && item.getType() != Material.AIR){
				Player p = (Player) e.getWhoClicked();
				// Colour codes are stripped, so an icon named HULK in colour is stored as plain
				// HULK, which is the key the tests read back.
				String name = ChatColor.stripColor(item.getItemMeta().getDisplayName());
				plugin.puM.selectedPowerup.put(p, name);
				p.sendMessage(ChatColor.GREEN + "You have selected " + name + "!");
				p.closeInventory();
			}
		}
	}
}
