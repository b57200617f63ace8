// Stand-in for the Minecraft server's API.
package org.bukkit;

public class Location {
  public World world;
  public double x, y, z;

  public Location(World world, double x, double y, double z) {
    this.world = world;
    this.x = x;
    this.y = y;
    this.z = z;}
  /**
   * Prints the world name and coordinates, unlike Bukkit's Location{world=...,x=...} form.
   */
  @Override
  public String toString() { return world.name + " " + x + " " + y + " " + z; }
}
