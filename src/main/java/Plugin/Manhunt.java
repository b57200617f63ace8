/*
 * Plugin entry point and shared game state. The static runner list, Hunter records and started
 * flag are read and written by the command, listener and tick classes. onEnable reads the config
 * once, passes each option to the object that uses it, then schedules Tick on every server tick.
 * The compass helpers mark a compass with a boolean in its NBT data, so hunter compasses can be
 * told apart from ordinary ones and removed from inventories and death drops. stop ends a hunt by
 * clearing the flag, removing hunter compasses and boss bars, and broadcasting a message.
 */
package Plugin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_16_R3.NBTTagCompound;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Manhunt extends JavaPlugin implements Listener {

  static List<Player> speedrunners = new ArrayList<Player>();
	static List<Hunter> hunters = new ArrayList<Hunter>();
	static boolean started = false;
	/**
	 * Team tracking lets non-runners track any online player, and lets runners hold a compass
	 * while more than one runner remains.
	 */
	static boolean team;	
	
	@Override
	public void onEnable() {
		saveDefaultConfig();
    Translator.setLanguage(getConfig().getString("language"));
    double delay = getConfig().getDouble("compass-delay");
    boolean hold = getConfig().getBoolean("hold-compass-to-track");
    team = getConfig().getBoolean("team-tracking");
	  boolean force = getConfig().getBoolean("force-spectator");
	  boolean heal = getConfig().getBoolean("on-start.heal");
	  boolean feed = getConfig().getBoolean("on-start.feed");
	  boolean clear = getConfig().getBoolean("on-start.clear");

		this.getCommand("manhunt").setExecutor(new Commands(heal, feed, clear));
		this.getServer().getPluginManager().registerEvents(new Events(force), this);
    // A delay of 0 and a period of 1 make Tick run on every server tick, starting at once.
    new Tick(getServer(), delay, hold).runTaskTimer(this, 0L, 1L);
	}

	@Override
	public void onDisable() {
    // Clears online players' hunter compasses and hides hunter boss bars when the plugin shuts
    // down.
    stop("");
	}

  static void sendMessage(String message, Object... objects) {
		Bukkit.broadcastMessage(Translator.translate(message, objects));
	}
	static void sendMessage(Player player, String message, Object... objects) {
		player.sendMessage(Translator.translate(message, objects));
	}
  static void sendMessage(CommandSender sender, String message, Object... objects) {
    sender.sendMessage(Translator.translate(message, objects));
  }

  /**
   * True only during a hunt: for any non-runner, or for a runner when team tracking is on and at
   * least two runners remain.
   */
  static boolean haveCompass(Player player) {
    if (started && (!speedrunners.contains(player) || (team && speedrunners.size() > 1))) {
      return true;}
    else return false;
  }
	// A hunter compass is a compass carrying the "hunter" NBT flag
	static boolean isHunter(ItemStack compass) {
	  if (compass != null && compass.getType() == Material.COMPASS) {
      // The tag is read from a copy converted to the server's own item type, because the flag
      // lives in raw NBT.
      net.minecraft.server.v1_16_R3.ItemStack stack = CraftItemStack.asNMSCopy(compass);
      if (stack.hasTag() && stack.getTag().getBoolean("hunter")) {
        return true;}
      return false;}
    return false;
	}
	static void giveCompass(Player player, boolean offhand) {
    if (!haveCompass(player)) return;
    net.minecraft.server.v1_16_R3.ItemStack stack = CraftItemStack.asNMSCopy(new ItemStack(Material.COMPASS));
    NBTTagCompound tag = stack.hasTag() ? stack.getTag() : new NBTTagCompound();
    tag.setBoolean("hunter", true);
    stack.setTag(tag);
    ItemStack itemstack = CraftItemStack.asBukkitCopy(stack);
    // Tick later writes each hunter's compass target into this meta as a lodestone location.
    CompassMeta meta = (CompassMeta) itemstack.getItemMeta();
    meta.setLodestoneTracked(true);
    itemstack.setItemMeta(meta);
    if (offhand) {
      player.getInventory().setItemInOffHand(itemstack);}
    else {
      player.getInventory().addItem(itemstack);}
  }
  static void giveCompass(Player player) {
    giveCompass(player, false);
  }
  static boolean clearCompass(Player player) {
    boolean result = false;
    if (player == null) return result;
    ItemStack stack;
    // The contents are re-read on each pass because removals change them. After a removal, i--
    // checks the same index again, where the slot is read afresh. The result reports whether a
    // hunter compass was in the offhand.
    for (int i = 0; i < player.getInventory().getContents().length; i++) {
    stack = player.getInventory().getContents()[i];
      if (isHunter(stack)) {
        if (stack.equals(player.getInventory().getItemInOffHand())) {
        result = true;
        // removeItem searches the storage slots only, so the offhand is emptied here.
        player.getInventory().setItemInOffHand(null);}
      player.getInventory().removeItem(stack);
      i--;}}
    return result;
  }    
  static void clearCompass(List<ItemStack> list) {
    if (list == null) return;
    for (int i = 0; i < list.size(); i++) {
      // list.remove(Object) drops the first equal item, and i-- re-checks the index the next item
      // shifts into.
      if (isHunter(list.get(i))) {
       list.remove(list.get(i));
       i--;}}
  }
	static void updateCompass(Player player) {
	    // Removes every hunter compass, then gives a single fresh one, in the offhand if an old
	    // one was there. Players haveCompass rejects end up with none.
	    giveCompass(player, clearCompass(player));
  }
	  
  static void stop(String message) {
    // started is cleared first, so any haveCompass check made during or after the stop returns
    // false.
    started = false;
    for (Player player : Bukkit.getOnlinePlayers()) {
      clearCompass(player);}
		// the index stays at 0 while the list is emptied
		for (int i = 0; i < hunters.size();) {
			if (hunters.get(i).bar != null) {
        hunters.get(i).bar.setVisible(false);}
			hunters.remove(hunters.get(i));}
    sendMessage(message);
  }
  
}
