// Stand-in for Bukkit's Command: a command named in plugin.yml; KnockbackFFA reads nothing of it.
package org.bukkit.command;

public class Command
{
}
