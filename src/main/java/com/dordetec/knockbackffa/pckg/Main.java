/*
 * Runs a knockback free-for-all arena as a Bukkit plugin that is also its own event listener.
 * Admin commands save arena spawn and lobby block coordinates to the plugin config. Join and leave
 * commands move players between those two points. Two in-memory maps keyed by player name track
 * who is playing and how many kills each has made since joining or last respawning. The death,
 * respawn and interact handlers act only on names found in the membership map, so game logic
 * starts only after a player joins by command. Neither map is written to the config.
 */
package com.dordetec.knockbackffa.pckg;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

	
	public class Main extends JavaPlugin implements Listener
	{
		public void onEnable()
		{
			reloadConfig();
			
			getServer().getPluginManager().registerEvents(this, this);
		}
		public void onDisable()
		{
			// Reloads the config from disk and then saves it back, so the file keeps whatever it
			// held at that moment.
			reloadConfig();
			
			saveConfig();
			
		}
		
		/**
		 * Membership set keyed by player name. Only containsKey is ever checked, so the stored
		 * "true" value is never read.
		 */
		public HashMap<String, String> gameplayers = new HashMap<>();
		/**
		 * Kill streak per player name. It is set to 0 on join and again on every in-game respawn,
		 * so it counts kills since the player's last death.
		 */
		public HashMap<String, Integer> killcount = new HashMap<>();
		public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
			
			// With no subcommand, returning false lets Bukkit also print the command's usage text.
			if(args.length < 1) {
				sender.sendMessage("§0[§4KnockbackFFA§0]§7 KnockbackFFA Plugin coded by ExampleDev. Changing / Altering the code without express permission of the author is not allowed."); 			
				return false;
			}
			
			if(args[0].equals("setspawn") && sender.hasPermission("kffa.admin")) 
			{
			Player p = Bukkit.getPlayer(sender.getName());
			Location playerloc = p.getLocation();
			
			
			// Stores block coordinates as ints, so a player standing at x=10.7 saves 10. The join
			// command and the respawn handler later rebuild the location from these values.
			getConfig().set("spawnx", playerloc.getBlockX());
			getConfig().set("spawny", playerloc.getBlockY());
			getConfig().set("spawnz", playerloc.getBlockZ());
			getConfig().set("spawnworld", p.getWorld().getName());
			
		
			
			
			sender.sendMessage("§0[§4KnockbackFFA§0]§7Spawn position for arena has been set!");
			
			// Saving before reloading writes the new keys to disk, then rereads them so getConfig
			// reflects the file.
			saveConfig();
			reloadConfig();
			
			return true;
			
			}
			
			if(args[0].equals("setspawn") && !sender.hasPermission("kffa.admin")) {
				sender.sendMessage("§0[§4KnockbackFFA§0]§7You don't have enough permissions to execute this command!");
				return true;
			}
			
			if(args[0].equals("setlobby") && !sender.hasPermission("kffa.admin")) {
				sender.sendMessage("§0[§4KnockbackFFA§0]§7You don't have enough permissions to execute this command!");
				return true;
			}
			
			if(args[0].equals("setlobby") && sender.hasPermission("kffa.admin"))
			{
				Player p = Bukkit.getPlayer(sender.getName());
				Location playerloc = p.getLocation();
				
				
				getConfig().set("lobbyx", playerloc.getBlockX());
				getConfig().set("lobbyy", playerloc.getBlockY());
				getConfig().set("lobbyz", playerloc.getBlockZ());
				getConfig().set("lobbyworld", p.getWorld().getName());
				
			
				
				
				sender.sendMessage("§0[§4KnockbackFFA§0]§7Spawn position for lobby has been set!");
				
				saveConfig();
				reloadConfig();
				
				return true;
			}
		
			
			if(args[0].equals("join")) {
				//Start the specified game
					
					
					Player p = Bukkit.getPlayer(sender.getName());
					// "ifempty" acts as a sentinel default. If the key was never set by setspawn,
					// the lookup returns it and the join is refused.
					String worldstr = getConfig().getString("spawnworld", "ifempty");
					
					if(worldstr.equals("ifempty")) {
						sender.sendMessage("§0[§4KnockbackFFA§0]§7The spawnpoint is not set!");
						return false;
					} 
					// The lobby must also be set before anyone may join, since leaving teleports
					// there.
					String lobbyworld = getConfig().getString("lobbyworld", "ifempty");
					
					if(lobbyworld.equals("ifempty")) {
						sender.sendMessage("§0[§4KnockbackFFA§0]§7The lobby is not set!");
						return false;
					}
					
					if(gameplayers.containsKey(sender.getName())) {	
						sender.sendMessage("§0[§4KnockbackFFA§0]§7You are already in a game!");
						
					} 
					
					if(!gameplayers.containsKey(sender.getName())) {
					
					World destworld = Bukkit.getWorld(worldstr);
					
					int x = getConfig().getInt("spawnx"); 
					int y = getConfig().getInt("spawny");
					int z = getConfig().getInt("spawnz");
								
					// Built from whole block coordinates, so the player lands on the block corner
					// rather than its centre. Stored values 10, 64, -5 become 10.0, 64.0, -5.0.
					Location location = new Location(destworld, x, y, z);
					p.teleport(location);
					
					Bukkit.broadcastMessage("§0[§4KnockbackFFA§0]§7" + p.getName() + " has just joined KnockbackFFA!");
					// Adding the name here is what makes the death, respawn and interact handlers
					// treat this player as in-game.
					gameplayers.put(p.getName(), "true");
					killcount.put(p.getName(), 0);
					
					// Adventure mode, full health and full food give every joining player the same
					// starting state.
					p.setGameMode(GameMode.ADVENTURE);
					p.resetMaxHealth();
					p.setHealth(20);
					p.setFoodLevel(20);
					
					//give item
					
					p.getInventory().clear();

				// The stick is given through a console command with an NBT enchantment tag rather
				// than through the ItemStack API.
				Bukkit.dispatchCommand(getServer().getConsoleSender(), "give " + p.getName() + " stick 1 0 {ench:[{id:19,lvl:5}]}");

					
			    ItemStack leaveitem = new ItemStack(Material.SLIME_BALL);
	    	    ItemMeta leaveitemmeta = leaveitem.getItemMeta();
	    	    leaveitemmeta.setDisplayName("Leave the Game");
	    	    List<String> loretext = Arrays.asList("Use this item to leave the game");
	    	    leaveitemmeta.setLore(loretext);
	    	    // HIDE_ENCHANTS hides the Luck entry from the tooltip while the added enchantment
	    	    // still makes the slime ball glow. The onItemClick handler recognises this item by
	    	    // its material alone.
	    	    leaveitemmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
	    	    leaveitem.setItemMeta(leaveitemmeta);
	    	    leaveitem.addUnsafeEnchantment(Enchantment.LUCK, 1);
	    	    p.getInventory().addItem(leaveitem);

				
				return true;
			}
					

			}
				

				if(args[0].equals("leave")) {
					Player p = Bukkit.getPlayer(sender.getName());

					// No default here, unlike join. The lobby is read before the membership check.
					String worldstr = getConfig().getString("lobbyworld");			
		     		World destworld = Bukkit.getWorld(worldstr);
					
					int x = getConfig().getInt("lobbyx"); 
					int y = getConfig().getInt("lobbyy");
					int z = getConfig().getInt("lobbyz");

					// Only members are teleported and removed. Anyone else just gets a message,
					// and the command still returns true.
					if(gameplayers.containsKey(p.getName())) {
						Location location = new Location(destworld, x, y, z);
						p.teleport(location);
						Bukkit.broadcastMessage("§0[§4KnockbackFFA§0]§7" + p.getName() + " has just left KnockbackFFA!");
						gameplayers.remove(p.getName());
						p.getInventory().clear();
						killcount.remove(p.getName());
					} else {
						sender.sendMessage("§0[§4KnockbackFFA§0]§7You are not in a Knockback FFA Game!");
					}
					return true;
				}
			
				if(args.length == 0) {
					sender.sendMessage("§0[§4KnockbackFFA§0]§7Unknown Command!");
				
					return false;
				}
	
			return false;
		}
		@EventHandler
		public void respawnEvent(PlayerRespawnEvent event) {
				
				
				if(gameplayers.containsKey(event.getPlayer().getName())) {
					Player p = event.getPlayer();
					// Resetting to 0 ends the dead player's streak, so milestone rewards in
					// killEvent need consecutive kills without dying.
					killcount.remove(p.getName());
					killcount.put(p.getName(), 0);
					String worldstr = getConfig().getString("spawnworld");
					World destworld = Bukkit.getWorld(worldstr);
					int x = getConfig().getInt("spawnx"); 
					int y = getConfig().getInt("spawny");
					int z = getConfig().getInt("spawnz");
					Location location = new Location(destworld, x, y, z);
					// The player respawns at the arena point instead of the world spawn, using the
					// same integer coordinates as join.
					event.setRespawnLocation(location);
					p.setGameMode(GameMode.ADVENTURE);
										
					ItemStack stick = new ItemStack(Material.STICK);
					stick.addUnsafeEnchantment(Enchantment.KNOCKBACK, 5);
					// The stick is dropped on the ground near the respawn point, and a slime ball
					// is both added to the inventory and dropped there. The console give command
					// then adds another stick.
					destworld.dropItemNaturally(location, stick);
										
					ItemStack leaveitem = new ItemStack(Material.SLIME_BALL);
		    	    ItemMeta leaveitemmeta = leaveitem.getItemMeta();
		    	    leaveitemmeta.setDisplayName("Leave the Game");
		    	    List<String> loretext = Arrays.asList("Use this item to leave the game");
		    	    leaveitemmeta.setLore(loretext);
		    	    leaveitemmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		    	    leaveitem.setItemMeta(leaveitemmeta);
		    	    leaveitem.addUnsafeEnchantment(Enchantment.LUCK, 1);
		    	    p.getInventory().addItem(leaveitem);
		    	    destworld.dropItemNaturally(location, leaveitem);

					Bukkit.dispatchCommand(getServer().getConsoleSender(), "give " + p.getName() + " stick 1 0 {ench:[{id:19,lvl:5}]}");

				}
				
		}

		
		
		@EventHandler
		public void killEvent(PlayerDeathEvent event) {
			if(gameplayers.containsKey(event.getEntity().getName())) {
				
				
			 // Only deaths with a player killer change counts. Other deaths, such as falling off
			 // the map, just broadcast a message.
			 if(event.getEntity().getKiller() instanceof Player) {
					String Killersname = event.getEntity().getKiller().getName();
					
					Bukkit.broadcastMessage("§0[§4KnockbackFFA§0] §2" + Killersname + " §7 killed §4" + event.getEntity().getName());
					Player killer = Bukkit.getPlayer(Killersname);
					
					// Reads, increments and rewrites the killer's streak. A third kill since
					// respawning turns 2 into 3 and triggers the Multikill message.
					int kills = killcount.get(killer.getName());
					kills++;
					killcount.remove(killer.getName());
					killcount.put(killer.getName(), kills);
				if(kills == 2) {
					Bukkit.broadcastMessage("§0[§4KnockbackFFA§0] §4" + Killersname + "§7 achieved a Doublekill");	
				} 
			    // The milestone checks are each tested separately, so only the one equal to the
			    // new count fires. Kill 1 gives a sword by console command, kill 5 an iron sword,
			    // and kill 10 another iron sword plus food.
			    if(kills == 1) {
			    	
	    				Bukkit.dispatchCommand(getServer().getConsoleSender(), "give " + killer.getName() + " wooden_sword 1 0 {ench:[{id:19,lvl:3}]}");
				}
				if(kills == 3) {
					Bukkit.broadcastMessage("§0[§4KnockbackFFA§0] §4" + Killersname + "§7 achieved a Multikill");	
				}
				if(kills == 5) {
					Bukkit.broadcastMessage("§0[§4KnockbackFFA§0] §4" + Killersname + "§7 achieved an Ultrakill");	
					ItemStack advancedsword = new ItemStack(Material.IRON_SWORD);
					advancedsword.addUnsafeEnchantment(Enchantment.KNOCKBACK, 2);
					killer.getInventory().addItem(advancedsword);
	    			
				}
				if(kills == 10) {
					Bukkit.broadcastMessage("§0[§4KnockbackFFA§0] §4" + Killersname + "§7 is now Godlike");	
					ItemStack advancedsword = new ItemStack(Material.IRON_SWORD);
					advancedsword.addUnsafeEnchantment(Enchantment.KNOCKBACK, 2);
					killer.getInventory().addItem(advancedsword);
	    			
					// Each addItem call adds the same one-item stack once, so ten calls give ten
					// cooked beef.
					ItemStack cbeef = new ItemStack(Material.COOKED_BEEF);
					killer.getInventory().addItem(cbeef);
					killer.getInventory().addItem(cbeef);
					killer.getInventory().addItem(cbeef);
					killer.getInventory().addItem(cbeef);
					killer.getInventory().addItem(cbeef);
					killer.getInventory().addItem(cbeef);
					killer.getInventory().addItem(cbeef);
					killer.getInventory().addItem(cbeef);
					killer.getInventory().addItem(cbeef);
					killer.getInventory().addItem(cbeef);
					
				}
				// Every credited kill also grants one apple, on top of any milestone reward.
				ItemStack apple = new ItemStack(Material.APPLE);
				killer.getInventory().addItem(apple);
			 
			 
			 
			 } else {
				 Bukkit.broadcastMessage("§0[§4KnockbackFFA§0] §4" + event.getEntity().getName() + "§7 died!");	
			 }
			
			
			
			

			}
		}
		
		@EventHandler
		public void onItemClick(PlayerInteractEvent event) {
			if(gameplayers.containsKey(event.getPlayer().getName())) {
				
				Player p = event.getPlayer();
				// Any interaction while holding a slime ball counts as leaving, including clicks
				// on air or blocks. The item's name and lore are not checked.
				if (p.getItemInHand().getType() == (Material.SLIME_BALL))
				{
					String worldstr = getConfig().getString("lobbyworld");			
		     		World destworld = Bukkit.getWorld(worldstr);
					
					int x = getConfig().getInt("lobbyx"); 
					int y = getConfig().getInt("lobbyy");
					int z = getConfig().getInt("lobbyz");
					
					Location location = new Location(destworld, x, y, z);
					p.teleport(location);
					// Mirrors the leave command, removing the kill count, the membership entry and
					// the inventory contents after the lobby teleport.
					killcount.remove(p.getName());
					Bukkit.broadcastMessage("§0[§4KnockbackFFA§0]§7" + p.getName() + " has just left KnockbackFFA!");
					gameplayers.remove(p.getName());
					p.getInventory().clear();
					
					
					
				}
			
			
			
			
			
			
			
			
			}
		}
	}
