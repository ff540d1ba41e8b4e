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
				ArrayList<Player> t = plugin.puM.powerUps.get(string);
				ArrayList<UUID> t0 = plugin.puM.offlineUUIDS.get(string);
				for(UUID key: t0){
					Player pll = Bukkit.getPlayer(key);
					if (pll == null){
						OfflinePlayer plll = Bukkit.getOfflinePlayer(key);
						plugin.puM.offlineKid.add(plll);
						continue;
					}
					if (!t.contains(pll)) t.add(pll);
				}
				plugin.puM.powerUps.put(string, t);
			});
		}
		

		
	}
}
