package events;

import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PowerUpDamage implements Listener {
	@EventHandler
	public void onHit(EntityDamageByEntityEvent e){
		if (e.getEntity() instanceof Player){
			Player p = (Player) e.getEntity();
			// SNOWMAN's snowballs give slowness 2 for three seconds
			if (e.getDamager() instanceof Snowball){
				p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 60, 1));
			}
			// FIREBALL sets the player on fire with a 15% chance
			if (e.getDamager() instanceof Fireball && Math.random() < 0.15){
				p.setFireTicks(60);
			}
		}
	}
}
