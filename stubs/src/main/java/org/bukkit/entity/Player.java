// Stand-in for Bukkit's Player: a command sender with a place, game mode, health, food and inventory.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender
{
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	private double health = 20;
	private int foodLevel = 20;
	private final PlayerInventory inventory = new PlayerInventory();
	public Player killer;

	public Player(String name, Location location) { super(name, false); this.location = location; }
	public Location getLocation() { return location; }
	public World getWorld() { return location.getWorld(); }
	public boolean teleport(Location location) { this.location = location; return true; }
	public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }
	public void resetMaxHealth() {} // the maximum is always 20 here
	public void setHealth(double health) { this.health = health; }
	public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }
	public PlayerInventory getInventory() { return inventory; }
	/**
	 * The item in hand is the first item added, not a chosen hotbar slot as in Bukkit.
	 */
	public ItemStack getItemInHand() { return inventory.isEmpty() ? new ItemStack(Material.AIR) : inventory.get(0); }
	public Player getKiller() { return killer; }
	public String toString() { return location + " " + gameMode + " health " + health + " food " + foodLevel + " " + inventory; }
}
