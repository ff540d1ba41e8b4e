/*
 * Records power-up ownership by UUID when a player quits, then drops the player from every
 * power-up list. UnlockedJoinEv later uses offlineUUIDS and offlineKid to restore the lists.
 */
package events;

import mainPackage.PowerUpsMain;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class UnlockedLeaveEv implements Listener {
	PowerUpsMain plugin;
	public UnlockedLeaveEv(PowerUpsMain plugin){
		this.plugin = plugin;
	}
	@EventHandler
	public void onLeave(PlayerQuitEvent e){
		final Player p = e.getPlayer();
		
		// Recording must run before the removal loop below, because it finds the player's
		// power-ups through list membership. offlineUUIDS needs a list for each such name.
		plugin.puM.powerUps.keySet().forEach(string->{
			if (plugin.puM.powerUps.get(string).contains(p)){
				plugin.puM.offlineUUIDS.get(string).add(p.getUniqueId());
				plugin.puM.offlineKid.add(p);
			}
		});
		
		plugin.puM.powerUps.keySet().forEach(string->{
			plugin.puM.powerUps.get(string).remove(p);
		});
		
	}
}
