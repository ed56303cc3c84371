// Stand-in for Bukkit's static facade: hands each call to the running stand-in Server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class Bukkit
{
	static Server server;

	public static Player getPlayer(String name) { return server.getPlayer(name); }
	public static World getWorld(String name) { return server.getWorld(name); }
	public static void broadcastMessage(String message) { System.out.println(message); }
	/**
	 * Only prints the line; Bukkit runs the command.
	 */
	public static boolean dispatchCommand(CommandSender sender, String commandLine) { System.out.println(sender.getName() + " ran: " + commandLine); return true; }
}
