// Stand-in for a Minecraft server: loads the plug-in named by plugin.yml and lets console lines act as players.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, World> worlds = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<String, Map<String, Object>> commands;
	private final JavaPlugin plugin;

	public Server(File pluginsFolder) throws Exception {
		Bukkit.server = this;
		Map<String, Object> description;
		try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) { description = new Yaml().load(in); }
		commands = (Map<String, Map<String, Object>>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) server.run(line);
		server.stop();
	}

	public void stop() { plugin.onDisable(); }

	public void run(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (words.length > 1 && words[1].startsWith("/")) { command(getPlayer(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length)); return; }
			Player player = words.length > 1 ? getPlayer(words[1]) : null;
			switch (words[0]) {
				case "op": player.op = true; break;
				case "tp": player.teleport(new Location(getWorld(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]))); break;
				case "kill":
					player.killer = words.length > 2 ? getPlayer(words[2]) : null;
					player.getInventory().clear();
					fire(new PlayerDeathEvent(player));
					break;
				case "respawn":
					PlayerRespawnEvent event = new PlayerRespawnEvent(player, new Location(player.getWorld(), 0, 64, 0));
					fire(event);
					player.teleport(event.getRespawnLocation());
					break;
				case "click": fire(new PlayerInteractEvent(player)); break;
				case "status": System.out.println(player); break;
				default: System.out.println("Unknown: " + line);
			}
		} catch (RuntimeException | ReflectiveOperationException e) {
			System.out.println("Error: " + (e instanceof InvocationTargetException ? e.getCause() : e));
		}
	}

	private void command(Player player, String label, String[] args) {
		Map<String, Object> command = commands.get(label);
		if (command == null) player.sendMessage("Unknown command");
		else if (!plugin.onCommand(player, new Command(), label, args)) player.sendMessage("Usage: " + command.get("usage"));
	}

	private void fire(Object event) throws ReflectiveOperationException {
		for (Listener listener : listeners)
			for (Method method : listener.getClass().getMethods())
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
	}

	/**
	 * Any name gives a player, made at world 0 64 0 on first lookup, unlike Bukkit, where a name
	 * with no online player gives null.
	 */
	public Player getPlayer(String name) { return players.computeIfAbsent(name, n -> new Player(n, new Location(getWorld("world"), 0, 64, 0))); }
	/**
	 * An unknown name creates that world here, while Bukkit's getWorld gives null for a world that
	 * is not loaded.
	 */
	public World getWorld(String name) { return worlds.computeIfAbsent(name, World::new); }
	/**
	 * Gives the server itself, which takes registerEvents directly, where Bukkit gives a separate
	 * PluginManager.
	 */
	public Server getPluginManager() { return this; }
	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
	public CommandSender getConsoleSender() { return new CommandSender("CONSOLE", true); }
}
