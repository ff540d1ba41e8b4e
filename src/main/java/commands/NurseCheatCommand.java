/*
 * Gives a player every power-up at once through a command. A player sender with the "nurse.cheat"
 * permission receives all thirteen template items from the plugin and is added to the matching
 * list in puM.powerUps for each power-up name. Then puM.selectPowerup is called for that player.
 * Each name must already map to a list in powerUps, since get is called without a check. Console
 * senders and players without the permission get nothing.
 */
package commands;

import mainPackage.PowerUpsMain;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class NurseCheatCommand implements CommandExecutor{
	PowerUpsMain plugin;
	public NurseCheatCommand(PowerUpsMain plugin) { this.plugin = plugin;}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player){
			Player player = (Player) sender;
			if (player.hasPermission("nurse.cheat")){
			player.getInventory().addItem(plugin.NURSE);
		player.getInventory().addItem(plugin.GRENADIER);
		player.getInventory().addItem(plugin.FIREBALL);
		player.getInventory().addItem(plugin.SNOWMAN	);
		player.getInventory().addItem(plugin.TOXIN);
		player.getInventory().addItem(plugin.HULK);
		player.getInventory().addItem(plugin.FLASH);
		player.getInventory().addItem(plugin.ARCHER);
		player.getInventory().addItem(plugin.CHEMIST);
		player.getInventory().addItem(plugin.GHOST);
		player.getInventory().addItem(plugin.TANK);
		player.getInventory().addItem(plugin.NINJA);
		player.getInventory().addItem(plugin.FREEZE);
		plugin.puM.powerUps.get("NURSE").add(player);
		plugin.puM.powerUps.get("GRENADIER").add(player);
		plugin.puM.powerUps.get("FIREBALL").add(player);
		plugin.puM.powerUps.get("SNOWMAN").add(player);
		plugin.puM.powerUps.get("TOXIN").add(player);
		plugin.puM.powerUps.get("HULK").add(player);
		plugin.puM.powerUps.get("FLASH").add(player);
		plugin.puM.powerUps.get("ARCHER").add(player);
		plugin.puM.powerUps.get("CHEMIST").add(player);
		plugin.puM.powerUps.get("GHOST").add(player);
		plugin.puM.powerUps.get("TANK").add(player);
		plugin.puM.powerUps.get("NINJA").add(player);
		plugin.puM.powerUps.get("FREEZE").add(player);
		plugin.puM.selectPowerup(player);
			}

		}

		// Returns true on every path, including refusals, so Bukkit does not print the command's
		// usage text.
		return true;
		
	}

}
