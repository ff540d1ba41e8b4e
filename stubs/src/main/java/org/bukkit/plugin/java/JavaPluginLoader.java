// Stands in for the Minecraft server's Bukkit API: loads the plugin that plugin.yml on the classpath names.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

import standin.StandInServer;

public final class JavaPluginLoader {
	/**
	 * Unlike Bukkit, where loading and enabling are separate steps, this stub instantiates and
	 * enables the plugin in one static call.
	 */
	@SuppressWarnings("unchecked")
	public static JavaPlugin enablePlugin(File dataFolder) throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(JavaPluginLoader.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = dataFolder;
		for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
			((StandInServer) Bukkit.getServer()).commands.put(name, new PluginCommand());
		}
		plugin.onEnable();
		return plugin;
	}

	public static void disablePlugin(JavaPlugin plugin) { plugin.onDisable(); }
}
