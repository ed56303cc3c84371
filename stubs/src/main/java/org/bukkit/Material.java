// Stand-in for Bukkit's Material: the items KnockbackFFA uses, and AIR for an empty hand.
package org.bukkit;

public enum Material { AIR, STICK, SLIME_BALL, IRON_SWORD, COOKED_BEEF, APPLE }
