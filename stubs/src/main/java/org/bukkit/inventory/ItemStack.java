// Stands in for the Minecraft server's Bukkit API: a stack of items; its meta is copied in and out.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
	private final Material type;
	private int amount;
	private short durability;
	private ItemMeta meta;

	public ItemStack(Material type) { this(type, 1); }

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() { return type; }
	public int getAmount() { return amount; }
	public void setAmount(int amount) { this.amount = amount; }
	public short getDurability() { return durability; }
	public void setDurability(short durability) { this.durability = durability; }

	public ItemMeta getItemMeta() {
		return type == Material.AIR ? null : meta == null ? new Meta() : meta.clone();
	}

	/**
	 * Accepts any meta and always returns true, while Bukkit returns false when the meta does not
	 * suit the material.
	 */
	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta == null ? null : itemMeta.clone();
		return true;
	}

	public boolean isSimilar(ItemStack other) {
		return other != null && type == other.type && durability == other.durability && Objects.equals(getItemMeta(), other.getItemMeta());
	}

	@Override
	public boolean equals(Object o) { return o instanceof ItemStack && isSimilar((ItemStack) o) && amount == ((ItemStack) o).amount; }

	@Override
	public int hashCode() { return Objects.hash(type, amount, durability, getItemMeta()); }

	@Override
	public ItemStack clone() {
		try {
			return (ItemStack) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	private static class Meta implements ItemMeta {
		private String displayName;
		private List<String> lore;

		public String getDisplayName() { return displayName; }
		public void setDisplayName(String name) { displayName = name; }
		public List<String> getLore() { return lore; }
		public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<String>(lore); }

		@Override
		public Meta clone() {
			Meta copy = new Meta();
			copy.displayName = displayName;
			copy.setLore(lore);
			return copy;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof Meta && Objects.equals(displayName, ((Meta) o).displayName) && Objects.equals(lore, ((Meta) o).lore);
		}

		@Override
		public int hashCode() { return Objects.hash(displayName, lore); }
	}
}
