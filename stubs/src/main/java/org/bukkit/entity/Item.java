// Stand-in for the Minecraft server's API.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;

// An item lying on the ground.
public class Item extends Entity {
  ItemStack stack;

  public Item(ItemStack stack) {
    super(EntityType.DROPPED_ITEM);
    this.stack = stack;}
  public ItemStack getItemStack() { return stack; }
  public void remove() { Bukkit.getServer().ground.remove(this); }
}
