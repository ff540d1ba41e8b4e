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
			plugin.getConfig().getConfigurationSection("powerups").getKeys(false).forEach(string->{
				plugin.getConfig().getConfigurationSection("powerups." + string);
				ArrayList<Player> t = new ArrayList<Player>();
				ArrayList<String> t0 = (ArrayList<String>) plugin.getConfig().getList("powerups." + string);
				for(String key: t0){
					Player pll = Bukkit.getPlayer(UUID.fromString(key));
					if (pll == null){
						OfflinePlayer plll = Bukkit.getOfflinePlayer(UUID.fromString(key));
						plugin.puM.offlineKid.add(plll);
						continue;
					}
					t.add(pll);
				}
				plugin.puM.powerUps.put(string, t);
			});
		}
		

		
	}
}
