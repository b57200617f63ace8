// Stand-in for the Minecraft server's API.
package org.bukkit.inventory.meta;

import org.bukkit.Location;

public class CompassMeta {
  Location lodestone;
  boolean tracked;

  public void setLodestone(Location lodestone) { this.lodestone = lodestone; }
  public void setLodestoneTracked(boolean tracked) { this.tracked = tracked; }
  public CompassMeta copy() {
    CompassMeta copy = new CompassMeta();
    copy.lodestone = lodestone;
    copy.tracked = tracked;
    return copy;}
  /**
   * Unlike Bukkit's item meta, prints only the lodestone and tracked flag, giving an empty string
   * when neither is set.
   */
  @Override
  public String toString() { return (lodestone == null ? "" : " lodestone " + lodestone) + (tracked ? " (tracked)" : ""); }
}
