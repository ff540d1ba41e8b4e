/*
 * Blocks movement for players whose puM.frozen entry is true. The FREEZE power-up in PowerUpEvent
 * writes these entries and removes them after 60 ticks. Players with no entry are left alone.
 */
package events;

import mainPackage.PowerUpsMain;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class FreezerMove implements Listener {
	PowerUpsMain plugin;
	public FreezerMove(PowerUpsMain plugin){
		this.plugin = plugin;
	}
	@EventHandler
	public void onFreeze(PlayerMoveEvent ev){
		Player p = ev.getPlayer();
		// A player with no entry keeps whatever cancel state other listeners gave the event. An
		// entry of false explicitly un-cancels the move.
		if (plugin.puM.frozen.containsKey(p)){
			if (plugin.puM.frozen.get(p)){
				ev.setCancelled(true);
			}
			else {
				ev.setCancelled(false);
			}
		}
	}
}
