// Stand-in for the Minecraft server's API.
package org.bukkit.scheduler;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
  // The server tick on which the task runs next, and the ticks between two runs.
  public long next, period;

  public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
    Server server = plugin.getServer();
    next = server.ticks + delay;
    this.period = period;
    server.tasks.add(this);}
}
