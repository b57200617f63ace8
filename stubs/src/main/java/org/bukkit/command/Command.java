// Stand-in for the Minecraft server's API.
package org.bukkit.command;

// A command that plugin.yml declares.
public class Command {
  public CommandExecutor executor;

  public void setExecutor(CommandExecutor executor) { this.executor = executor; }
}
