// Stand-in for Bukkit's ItemMeta: display name, lore and flags.
package org.bukkit.inventory.meta;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.bukkit.inventory.ItemFlag;

/**
 * A plain class here; Bukkit's ItemMeta is an interface.
 */
public class ItemMeta
{
	private String displayName;
	private List<String> lore;
	private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

	public void setDisplayName(String name) { displayName = name; }
	public void setLore(List<String> lore) { this.lore = lore; }
	public void addItemFlags(ItemFlag... itemFlags) { for (ItemFlag flag : itemFlags) flags.add(flag); }
	public String toString() { return (displayName == null ? "" : " \"" + displayName + "\"") + (lore == null ? "" : " lore " + lore) + (flags.isEmpty() ? "" : " " + flags); }
}
