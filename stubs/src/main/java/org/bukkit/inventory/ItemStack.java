// Stand-in for the Minecraft server's API.
package org.bukkit.inventory;

import net.minecraft.server.v1_16_R3.NBTTagCompound;
import org.bukkit.Material;
import org.bukkit.inventory.meta.CompassMeta;

public class ItemStack {
  public Material type;
  public NBTTagCompound tag;
  CompassMeta meta = new CompassMeta();

  public ItemStack(Material type) { this.type = type; }
  public Material getType() { return type; }
  // A copy, as the server gives it: a change counts once it is set back.
  public CompassMeta getItemMeta() { return meta.copy(); }
  public void setItemMeta(CompassMeta meta) { this.meta = meta.copy(); }
  @Override
  public String toString() { return type + (tag == null ? "" : " " + tag.map) + meta; }
}
