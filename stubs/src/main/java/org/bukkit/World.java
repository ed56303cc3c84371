// Stand-in for a Bukkit World: a name, and items dropped in it are printed.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World
{
	private final String name;

	World(String name) { this.name = name; }
	public String getName() { return name; }
	/**
	 * Only prints; no item is spawned.
	 */
	public void dropItemNaturally(Location location, ItemStack item) { System.out.println("Dropped " + item + " at " + location); }
}
