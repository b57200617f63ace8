// Stand-in for the Minecraft server's API.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {
  public String name;
  public PlayerInventory inventory = new PlayerInventory();
  public Location location = Bukkit.getServer().spawn();
  Location compassTarget;
  double health = 20, saturation = 5;
  int food = 20;
  GameMode mode = GameMode.SURVIVAL;

  public Player(String name) {
    super(EntityType.PLAYER);
    this.name = name;}
  public String getDisplayName() { return name; }
  public void sendMessage(String message) { Bukkit.getServer().print("[" + name + "] " + message); }
  public PlayerInventory getInventory() { return inventory; }
  public World getWorld() { return location.world; }
  public Location getLocation() { return location; }
  public Location getCompassTarget() { return compassTarget == null ? Bukkit.getServer().spawn() : compassTarget; }
  public void setCompassTarget(Location target) { compassTarget = target; }
  /**
   * Accepts any value, and 0 kills no one, unlike Bukkit, which rejects values outside 0 to the
   * maximum health.
   */
  public void setHealth(double health) { this.health = health; }
  public void setFoodLevel(int food) { this.food = food; }
  public void setSaturation(float saturation) { this.saturation = saturation; }
  public void setGameMode(GameMode mode) { this.mode = mode; }
  @Override
  public String toString() {
    return name + " in " + location + ", health " + health + ", food " + food + ", saturation " + saturation + ", " + mode
      + ", compass target " + getCompassTarget();}
}
