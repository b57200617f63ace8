// Stand-in for the Minecraft server: loads the jars in plugins/ and plays the lines typed on the console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.*;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {
  static PrintStream console = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
  public List<Player> players = new ArrayList<>();
  // The players who quit, kept as the server saves their data.
  Map<String, Player> saved = new HashMap<>();
  public List<Item> ground = new ArrayList<>();
  public List<BukkitRunnable> tasks = new ArrayList<>();
  public Map<String, Command> commands = new HashMap<>();
  public long ticks;
  List<BossBar> bars = new ArrayList<>();
  List<JavaPlugin> plugins = new ArrayList<>();
  Map<String, World> worlds = new HashMap<>();
  PluginManager manager = new PluginManager();
  StringBuilder out = new StringBuilder();

  public Server() {
    Bukkit.server = this;
    for (World.Environment environment : World.Environment.values()) {
      String name = "world" + (environment == World.Environment.NORMAL ? "" : "_" + environment.name().toLowerCase());
      worlds.put(name, new World(name, environment));}}

  public static void main(String[] args) throws Exception {
    Server server = new Server();
    File folder = new File("plugins");
    File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
    for (File jar : jars == null ? new File[0] : jars) {
      server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()), folder);}
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    for (String line; (line = in.readLine()) != null && !line.equals("stop");) server.line(line);
    server.line("stop");}

  // Loads the plug-in that plugin.yml names, with the commands it declares, and enables it.
  @SuppressWarnings("unchecked")
  public void load(ClassLoader loader, File folder) throws Exception {
    Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
    Map<String, Object> declared = (Map<String, Object>) description.get("commands");
    for (String name : declared == null ? Collections.<String>emptySet() : declared.keySet()) commands.put(name, new Command());
    JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
    plugin.dataFolder = new File(folder, (String) description.get("name"));
    plugins.add(plugin);
    // Calls onEnable at once and never calls onLoad, unlike Bukkit, which calls onLoad on every
    // plug-in before enabling any of them.
    plugin.onEnable();}

  public PluginManager getPluginManager() { return manager; }
  public BossBar createBossBar(String title, BarColor color, BarStyle style) {
    BossBar bar = new BossBar(title, color);
    bars.add(bar);
    return bar;}
  public Location spawn() { return new Location(worlds.get("world"), 0, 64, 0); }
  public void print(String text) {
    console.println(text);
    out.append(text).append('\n');}

  // Plays one console line and returns what it printed.
  public String line(String line) {
    out = new StringBuilder();
    String[] words = line.split(" ", -1);
    Player player = null;
    for (Player online : players) if (words.length > 1 && online.name.equals(words[1])) player = online;
    if (player == null && words.length > 1 && !words[0].matches("join|tick") && !words[1].equals("console")) {
      print(words[1] + " is not online");
      return out.toString();}
    PlayerInventory inventory = player == null ? null : player.getInventory();
    try {
      switch (words[0]) {
        case "join":
          if (player != null) break;
          player = new Player(words[1]);
          // Only inventory and location come back on rejoin, unlike Bukkit, which also restores
          // the saved health, food and game mode.
          Player old = saved.remove(words[1]);
          if (old != null) {
            player.inventory = old.inventory;
            player.location = old.location;}
          players.add(player);
          manager.callEvent(new PlayerJoinEvent(player));
          break;
        case "quit":
          // No PlayerQuitEvent is fired, unlike Bukkit, which fires one on every quit.
          players.remove(player);
          saved.put(words[1], player);
          break;
        case "cmd":
        case "tab":
          CommandSender sender = player != null ? player : message -> print("[console] " + message);
          Command command = commands.get(words[2]);
          String[] args = Arrays.copyOfRange(words, Math.min(3, words.length), words.length);
          if (command == null) print("Unknown command " + words[2]);
          else if (words[0].equals("cmd")) command.executor.onCommand(sender, command, words[2], args);
          else if (command.executor instanceof TabCompleter) print("" + ((TabCompleter) command.executor).onTabComplete(sender, command, words[2], args.length == 0 ? new String[] {""} : args));
          break;
        case "give":
          inventory.addItem(new ItemStack(Material.valueOf(words[2].toUpperCase())));
          break;
        case "hold":
          inventory.held = Integer.parseInt(words[2]);
          break;
        case "swap":
          ItemStack main = inventory.slots[inventory.held];
          inventory.slots[inventory.held] = inventory.slots[36];
          inventory.slots[36] = main;
          break;
        case "use":
          manager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, inventory.slots[inventory.held]));
          break;
        case "drop":
          if (inventory.slots[inventory.held] != null) ground.add(new Item(inventory.slots[inventory.held]));
          inventory.slots[inventory.held] = null;
          break;
        case "pickup":
          for (Item item : new ArrayList<>(ground)) {
            EntityPickupItemEvent event = new EntityPickupItemEvent(player, item);
            manager.callEvent(event);
            if (!event.cancelled) {
              ground.remove(item);
              inventory.addItem(item.getItemStack());}}
          break;
        case "goto":
          player.location = new Location(worlds.get(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]));
          break;
        case "hurt":
          player.setHealth(1);
          player.setFoodLevel(1);
          player.setSaturation(0);
          break;
        case "die":
          // Fires a plain EntityDeathEvent, unlike Bukkit, which fires PlayerDeathEvent for a
          // player. As in Bukkit, stacks that listeners take out of drops never reach the ground.
          // The player stays at 0 health until a respawn line.
          List<ItemStack> drops = new ArrayList<>();
          for (ItemStack stack : inventory.getContents()) if (stack != null) drops.add(stack);
          player.setHealth(0);
          manager.callEvent(new EntityDeathEvent(player, drops));
          for (ItemStack stack : drops) ground.add(new Item(stack));
          inventory.clear();
          break;
        case "respawn":
          player.setHealth(20);
          manager.callEvent(new PlayerRespawnEvent(player));
          break;
        case "dragon":
          manager.callEvent(new EntityDeathEvent(new Entity(EntityType.ENDER_DRAGON), new ArrayList<>()));
          break;
        case "tick":
          for (int n = Integer.parseInt(words[1]); n > 0; n--, ticks++) {
            for (BukkitRunnable task : tasks) {
              if (ticks >= task.next) {
                task.run();
                task.next += task.period;}}}
          break;
        case "show":
          print(player.toString());
          for (int i = 0; i < inventory.slots.length; i++) {
            String hand = i == inventory.held ? " (main hand)" : i == 36 ? " (offhand)" : "";
            if (inventory.slots[i] != null) print("slot " + i + hand + ": " + inventory.slots[i]);}
          for (BossBar bar : bars) if (bar.players.contains(player)) print("boss bar " + bar);
          break;
        case "stop":
          // Only calls onDisable and drops the plug-ins; tasks and listeners are not removed here,
          // unlike Bukkit, which cancels a disabled plug-in's tasks and unregisters its listeners.
          for (JavaPlugin plugin : plugins) plugin.onDisable();
          plugins.clear();
          break;
        default:
          print("Lines: join, quit, cmd, tab, give, hold, swap, use, drop, pickup, goto, hurt, die, respawn, dragon, tick, show, stop");}}
    catch (Exception e) {
      print("Error: " + (e.getCause() != null ? e.getCause() : e));}
    return out.toString();}
}
