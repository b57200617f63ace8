// Stand-in for the Minecraft server's API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
  // plugins/<name>/, set by the server before onEnable.
  public File dataFolder;
  FileConfiguration config;

  public void onEnable() {}
  public void onDisable() {}
  public Server getServer() { return Bukkit.getServer(); }
  public Command getCommand(String name) { return getServer().commands.get(name); }
  // Copies the jar's config.yml into the data folder unless one is there.
  public void saveDefaultConfig() {
    File file = new File(dataFolder, "config.yml");
    if (file.exists()) return;
    try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
      dataFolder.mkdirs();
      Files.copy(in, file.toPath());}
    catch (IOException e) { throw new UncheckedIOException(e); }}
  public FileConfiguration getConfig() {
    if (config == null) config = new FileConfiguration(new File(dataFolder, "config.yml"));
    return config;}
}
