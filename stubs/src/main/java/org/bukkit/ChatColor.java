// Stands in for the Minecraft server's Bukkit API.
package org.bukkit;

public enum ChatColor {
	BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_RED('4'), GOLD('6'), GRAY('7'), DARK_GRAY('8'), BLUE('9'), GREEN('a'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e');

	private final char code;

	ChatColor(char code) { this.code = code; }

	@Override
	public String toString() { return "\u00a7" + code; }

	/**
	 * Removes a section sign with any following character, where Bukkit strips only valid colour
	 * codes.
	 */
	public static String stripColor(String text) { return text == null ? null : text.replaceAll("\u00a7.", ""); }
}
