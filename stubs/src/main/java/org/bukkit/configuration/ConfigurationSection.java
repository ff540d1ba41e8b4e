// Stands in for the Minecraft server's Bukkit API.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

public interface ConfigurationSection {
	Set<String> getKeys(boolean deep);
	ConfigurationSection getConfigurationSection(String path);
	List<?> getList(String path);
	String getString(String path);
	void set(String path, Object value);
}
