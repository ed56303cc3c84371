// Stand-in for Bukkit's JavaPlugin: the plug-in's server, and config.yml in its data folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin
{
	private Server server;
	private File configFile;
	private FileConfiguration config;

	public void init(Server server, File dataFolder) { this.server = server; configFile = new File(dataFolder, "config.yml"); }
	public Server getServer() { return server; }
	public void onEnable() {}
	public void onDisable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
	/**
	 * Gives null until reloadConfig runs, where Bukkit's getConfig loads config.yml on first use.
	 */
	public FileConfiguration getConfig() { return config; }
	public void reloadConfig() {
		try { config = new FileConfiguration(configFile); } catch (IOException e) { throw new UncheckedIOException(e); }
	}
	public void saveConfig() {
		try { getConfig().save(configFile); } catch (IOException e) { throw new UncheckedIOException(e); }
	}
}
