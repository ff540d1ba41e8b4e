// Stands in for the Minecraft server's Bukkit API: a plugin with its data folder and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	File dataFolder;
	private FileConfiguration config;

	public void onEnable() {}
	public void onDisable() {}

	public Server getServer() { return Bukkit.getServer(); }

	public PluginCommand getCommand(String name) { return getServer().getPluginCommand(name); }

	private File configFile() { return new File(dataFolder, "config.yml"); }

	// Reads config.yml once; the bundled one stands in while the data folder has none
	public FileConfiguration getConfig() {
		if (config == null) {
			try (InputStream in = configFile().exists() ? Files.newInputStream(configFile().toPath()) : getClass().getResourceAsStream("/config.yml")) {
				config = FileConfiguration.load(in);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	public void saveDefaultConfig() {
		if (!configFile().exists()) {
			dataFolder.mkdirs();
			try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
				Files.copy(in, configFile().toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public void saveConfig() { getConfig().save(configFile()); }
}
