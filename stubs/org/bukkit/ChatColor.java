// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor {
	GRAY, DARK_GRAY, GREEN, AQUA, RED, WHITE;

	public String toString() {
		return "\u00a7" + "78abcf".charAt(ordinal());
	}
}
