// Stand-in for the Minecraft server's API.
package org.bukkit;

import java.util.List;
import org.bukkit.entity.Player;

public class Bukkit {
  static Server server;

  public static Server getServer() { return server; }
  public static List<Player> getOnlinePlayers() { return server.players; }
  /**
   * This only prints to the console, unlike Bukkit, which also sends the message to every online
   * player.
   */
  public static void broadcastMessage(String message) { server.print(message); }
}
