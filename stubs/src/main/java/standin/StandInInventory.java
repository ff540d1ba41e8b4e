// Stands in for the Minecraft server's Bukkit API: an inventory of slots; a player's has a held slot.
package standin;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements PlayerInventory {
	private final ItemStack[] slots;
	private final String title;
	private int held;

	public StandInInventory(int size, String title) {
		slots = new ItemStack[size];
		this.title = title;
	}

	public int getSize() { return slots.length; }
	public String getTitle() { return title; }
	public ItemStack getItem(int slot) { return slots[slot]; }
	public void setItem(int slot, ItemStack item) { slots[slot] = item; }

	// Fills similar stacks up to 64, then the first empty slots; what does not fit is handed back
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			int amount = items[i].getAmount();
			for (ItemStack stack : slots) {
				if (stack != null && stack.isSimilar(items[i])) {
					// Stacks are capped at 64 for every material, whereas Bukkit stops at the
					// material's own maximum, such as 16 for snowballs.
					int moved = Math.min(amount, 64 - stack.getAmount());
					stack.setAmount(stack.getAmount() + moved);
					amount -= moved;
				}
			}
			for (int s = 0; s < slots.length && amount > 0; s++) {
				if (slots[s] == null) {
					slots[s] = items[i].clone();
					slots[s].setAmount(Math.min(amount, 64));
					amount -= slots[s].getAmount();
				}
			}
			if (amount > 0) {
				ItemStack rest = items[i].clone();
				rest.setAmount(amount);
				left.put(i, rest);
			}
		}
		return left;
	}

	public ItemStack getItemInHand() { return slots[held] == null ? new ItemStack(Material.AIR) : slots[held]; }
	/**
	 * Any number is taken, while Bukkit rejects slots outside 0 to 8; a slot of 36 or more makes
	 * getItemInHand throw.
	 */
	public void setHeldItemSlot(int slot) { held = slot; }

	static String describe(ItemStack item) {
		String name = item.getItemMeta().getDisplayName();
		return item.getType() + (name == null ? "" : " \"" + ChatColor.stripColor(name) + "\"") + " x" + item.getAmount()
				+ (item.getDurability() == 0 ? "" : " damage " + item.getDurability());
	}
}
