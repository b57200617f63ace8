/*
 * Listens to player and entity events to keep the shared Manhunt state in step with the game. On
 * join it swaps the stored Player object for the new one in the runner list, hunter records, saved
 * locations and boss bars, since several checks here compare Player objects with ==. Runner deaths
 * shrink the runner list and can end the hunt, and a dragon kill with a runner in the End ends it
 * the other way. A right-click with a compass by a player allowed one creates or advances a Hunter
 * through updateTarget, and Tick then follows that target.
 */
package Plugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

class Events implements Listener {
  
  /**
   * When set, a runner who dies during a hunt is switched to spectator mode.
   */
  boolean force;
  
	public Events(boolean force) {
		this.force = force;
	}
  
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		// Looks up the stored object by display name. A hunter match overrides an earlier runner
		// match, and old stays null when the name is unknown.
		Player old = null;
	    for (Player player : Manhunt.speedrunners) {
	      if (player.getDisplayName().equals(e.getPlayer().getDisplayName())) {
	        old = player;}}
		for (Hunter hunter : Manhunt.hunters) {
			if (hunter.player.getDisplayName().equals(e.getPlayer().getDisplayName())) {
	      old = hunter.player;}}

		// Replacing by index keeps the runner's place in the order updateTarget cycles through.
		for (int i = 0; i < Manhunt.speedrunners.size(); i++) {
			if (old == Manhunt.speedrunners.get(i)) Manhunt.speedrunners.set(i, e.getPlayer());
		}
		for (Hunter hunter : Manhunt.hunters) {
			Hunter.Target location = hunter.getLocation(old);
			if (location != null)
				location.player = e.getPlayer();
			if (hunter.player == old)
				hunter.player = e.getPlayer();
			if (hunter.target == old)
				hunter.target = e.getPlayer();
		}

		// Matches by name again, by which point hunter.player has already been swapped above. The
		// bar drops the old object and adds the new one.
		for (int i = 0; i < Manhunt.hunters.size(); i++) {
			Hunter hunter = Manhunt.hunters.get(i);
			if (hunter.player.getDisplayName().equals(e.getPlayer().getDisplayName())) {
				if (hunter.bar != null)
					hunter.bar.removePlayer(old);
				hunter.player = e.getPlayer();
				if (hunter.bar != null)
					hunter.bar.addPlayer(hunter.player);
			}
		}
	    Manhunt.updateCompass(e.getPlayer());
	}

	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent e) {
	  Manhunt.updateCompass(e.getPlayer());
	}
  
	@EventHandler
	public void onItemPickup(EntityPickupItemEvent e) {
		// A runner cannot pick up a hunter compass, and the item entity is deleted so it does not
		// stay on the ground.
		if (e.getEntityType() == EntityType.PLAYER && Manhunt.speedrunners.contains(e.getEntity())) {
			if (Manhunt.isHunter(e.getItem().getItemStack())) {
				e.getItem().remove();
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onEntityDeath(EntityDeathEvent e) {
		// A dragon kill counts as a runner win only if at least one runner is in the End at that
		// moment. The loop breaks after the first such runner so stop runs once.
		if (Manhunt.started && e.getEntityType() == EntityType.ENDER_DRAGON) {
			for (Player player : Manhunt.speedrunners)
				if (player.getWorld().getEnvironment() == World.Environment.THE_END) {
					Manhunt.stop("&aSpeedrunners win!");
					break;
				}
		}
    
		if (e.getEntityType() != EntityType.PLAYER) return;
		// Hunter compasses are stripped from every player death's drops, whether or not a hunt is
		// running.
		Manhunt.clearCompass(e.getDrops());
    
		if (Manhunt.started && Manhunt.speedrunners.contains(e.getEntity())) {
			Manhunt.speedrunners.remove(e.getEntity());
			if (force) ((Player)e.getEntity()).setGameMode(GameMode.SPECTATOR);
			// With one runner left, that runner's compass is removed, because haveCompass gives
			// runners a compass only when team tracking is on and more than one runner remains.
			if (Manhunt.speedrunners.size() == 1) {
				for (Player player : Manhunt.speedrunners) {
					Manhunt.clearCompass(player);}}
			if (Manhunt.speedrunners.size() == 0) {
        Manhunt.stop("&aHunters win!");}
			// Hunters aimed at the dead runner move on. When their targets are the runner list,
			// the runner is already gone from it, so indexOf gives -1 and the next index is 0.
			for (Hunter hunter : Manhunt.hunters) {
        if (hunter.target == e.getEntity()) {
          updateTarget(hunter);}}}
	}
  
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {
    // Only right-clicks holding a compass, by a player haveCompass allows, advance the target. The
    // first such click registers the player as a new Hunter.
    if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
    if (!Manhunt.haveCompass(e.getPlayer())) return;
    if (e.getItem() == null || e.getItem().getType() != Material.COMPASS) return;
    
    Hunter hunter = null;
    for (Hunter hunt : Manhunt.hunters) {
      if (hunt.player == e.getPlayer()) {
        hunter = hunt;
        break;}}
    if (hunter == null) {
      hunter = new Hunter(e.getPlayer());
      Manhunt.hunters.add(hunter);}
    updateTarget(hunter);
	}
	
  /**
   * Picks the target after the current one, wrapping with the modulo. In team mode a non-runner
   * cycles through all online players, and everyone else cycles through runners. Example: with
   * targets [A, B, C] and current target C at index 2, (2+1)%3 = 0 gives A. If A is the hunter
   * itself, the index steps once more, to B.
   */
  static void updateTarget(Hunter hunter) {
		List<Player> targets;
		if (Manhunt.team && !Manhunt.speedrunners.contains(hunter.player)) {
			targets = new ArrayList<Player>(Bukkit.getOnlinePlayers());
		}
		else {
			targets = Manhunt.speedrunners;
		}
		
    int index;
    if (hunter.target != null) {
      index = (targets.indexOf(hunter.target) + 1) % targets.size();}
    else {
      index = 0;}
    if (hunter.player == targets.get(index)) {
      index = (index + 1) % targets.size();}
    hunter.target = targets.get(index);
    if (hunter.bar != null) {
      hunter.bar.setProgress(0);
      hunter.bar.setTitle(Translator.translate("Locating ") + hunter.target.getDisplayName());}
    Manhunt.sendMessage(hunter.player, "&aCompass is now locating &2%s&a.", hunter.target.getDisplayName());	}
}
