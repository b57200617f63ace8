/*
 * Holds one tracking player's state: whom they track, their boss bar, and the last seen location
 * of each player they have tracked. getLocation finds an entry by reference, so the same Target is
 * reused for a player.
 */
package Plugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

  class Hunter {
    static class Target {
      public Player player;
      public Location last;
      
      public Target(Player player) {
        this.player = player;
      }
    }
      
    public Player player;
    public Player target;
    public List<Target> locations = new ArrayList<Target>();
    public BossBar bar;
		
    public Hunter(Player player) {
			this.player = player;
		}
    
    public Target getLocation(Player player) {
      for (Target location : locations) {
        if (location.player == player) {
          return location;}}
      return null;
    }
	}
