/*
 * Restores power-up ownership when a player who left comes back. If the joining player is in
 * puM.offlineKid, each stored owner UUID for every power-up name in puM.offlineUUIDS is resolved.
 * Owners now online are added to that name's list in puM.powerUps, and owners still offline are
 * added to offlineKid as OfflinePlayer objects.
 */
package events;

import java.util.ArrayList;
import java.util.UUID;

import mainPackage.PowerUpsMain;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class UnlockedJoinEv implements Listener {
	PowerUpsMain plugin;
	public UnlockedJoinEv(PowerUpsMain plugin){
		this.plugin = plugin;
	}
	@EventHandler
	public void joinEvent(PlayerJoinEvent e){
		Player p = e.getPlayer();
		
		if (plugin.puM.offlineKid.contains(p)){
			plugin.puM.offlineUUIDS.keySet().forEach(string->{
				plugin.getConfig().getConfigurationSection("powerups." + string);
				// Every name in offlineUUIDS must also have a list in powerUps, because owners is
				// used without a null check.
				ArrayList<Player> owners = plugin.puM.powerUps.get(string);
				ArrayList<UUID> ownerUUIDs = plugin.puM.offlineUUIDS.get(string);
				for(UUID uuid: ownerUUIDs){
					Player owner = Bukkit.getPlayer(uuid);
					if (owner == null){
						OfflinePlayer offlineOwner = Bukkit.getOfflinePlayer(uuid);
						plugin.puM.offlineKid.add(offlineOwner);
						continue;
					}
					// The contains check keeps an owner from being listed twice when several joins
					// replay the same UUIDs.
					if (!owners.contains(owner)) owners.add(owner);
				}
				plugin.puM.powerUps.put(string, owners);
			});
		}
		

		
	}
}
