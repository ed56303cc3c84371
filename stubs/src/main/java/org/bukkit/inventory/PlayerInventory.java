// Stand-in for Bukkit's PlayerInventory: the items in slot order.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;

public class PlayerInventory extends ArrayList<ItemStack>
{
	/**
	 * Appends without stacking or a slot limit.
	 */
	public void addItem(ItemStack... items) { addAll(Arrays.asList(items)); }
}
