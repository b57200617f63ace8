/*
 * Runs every server tick while a hunt is on and keeps each hunter's compass pointing at its
 * target. With a nonzero delay, a boss bar fills over that many seconds and the target is sampled
 * only when the bar is full. With zero delay, the target is sampled every tick. The hold option
 * pauses tracking unless a compass is in either hand.
 */
package Plugin;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.scheduler.BukkitRunnable;

class Tick extends BukkitRunnable {

  Server server;
  double delay;
  boolean hold;
  
  public Tick(Server server, double delay, boolean hold) {
    this.server = server;
    this.delay = delay;
    this.hold = hold;
  }
	  
	@Override
	public void run() {
		if (!Manhunt.started) return;
		

		for (Hunter hunter : Manhunt.hunters) {
      // At 20 ticks per second, adding 0.05/delay per tick fills the bar in delay seconds. For
      // example, a delay of 2 gives 0.025 per tick, so 40 ticks.
      if (delay != 0) {
        if (hunter.bar == null) {
  				hunter.bar = server.createBossBar(Translator.translate("Locating ") + hunter.target.getDisplayName(), BarColor.PURPLE, BarStyle.SOLID);
          hunter.bar.addPlayer(hunter.player);}
        if (hold && hunter.player.getInventory().getItemInMainHand().getType() != Material.COMPASS
        && hunter.player.getInventory().getItemInOffHand().getType() != Material.COMPASS) {
          hunter.bar.setProgress(0);
          hunter.bar.setVisible(false);
          continue;}
        if (hunter.bar.isVisible() == false) {
          hunter.bar.setVisible(true);}
        // A full bar triggers a sample and restarts from zero. Setting exactly 1 in the else
        // branch below is what lets this check match.
        if (hunter.bar.getProgress() == 1) {
          hunter.bar.setProgress(0);
          locate(hunter);}
        if (hunter.bar.getProgress() + (0.05 / delay) < 1) {
            hunter.bar.setProgress(hunter.bar.getProgress() + (0.05 / delay));}
        else {
          hunter.bar.setProgress(1);}}
      else {
        if (!hold || hunter.player.getInventory().getItemInMainHand().getType() == Material.COMPASS
        || hunter.player.getInventory().getItemInOffHand().getType() == Material.COMPASS)
          locate(hunter);}
        
      // Every hunter compass in the inventory gets the player's compass target as its lodestone,
      // so the item points where locate last aimed it.
      for (int i = 0; i < hunter.player.getInventory().getContents().length; i++) {
        ItemStack stack = hunter.player.getInventory().getContents()[i];
        if (Manhunt.isHunter(stack)) {
          CompassMeta meta = (CompassMeta) stack.getItemMeta();
          meta.setLodestone(hunter.player.getCompassTarget());
          stack.setItemMeta(meta);}}}
	}

  /**
   * Samples only when both players are in the same world. Otherwise the compass keeps the last
   * location seen, and stays unchanged if none was ever seen.
   */
  void locate(Hunter hunter) {
    Hunter.Target location = hunter.getLocation(hunter.target);
    if (location == null) {
      location = new Hunter.Target(hunter.target);
      hunter.locations.add(location);}
    if (hunter.target.getWorld() == hunter.player.getWorld()) {
      location.last = hunter.target.getLocation();}
    if (location.last != null) {
      hunter.player.setCompassTarget(location.last);}
  
  }
}
