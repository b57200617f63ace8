// Stand-in for the Minecraft server's API.
package org.bukkit;

public class World {
  public enum Environment { NORMAL, NETHER, THE_END }
  public String name;
  Environment environment;

  public World(String name, Environment environment) {
    this.name = name;
    this.environment = environment;}
  public Environment getEnvironment() { return environment; }
}
