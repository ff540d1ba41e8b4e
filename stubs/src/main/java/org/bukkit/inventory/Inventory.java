// Stands in for the Minecraft server's Bukkit API.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
	int getSize();
	String getTitle();
	ItemStack getItem(int slot);
	void setItem(int slot, ItemStack item);
	HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
