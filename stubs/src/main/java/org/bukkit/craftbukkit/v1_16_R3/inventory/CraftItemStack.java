// Stand-in for the Minecraft server's API.
package org.bukkit.craftbukkit.v1_16_R3.inventory;

import org.bukkit.inventory.ItemStack;

/** Copies the type and the NBT tag between the server's item and the API's item. */
public class CraftItemStack {
  public static net.minecraft.server.v1_16_R3.ItemStack asNMSCopy(ItemStack item) {
    net.minecraft.server.v1_16_R3.ItemStack copy = new net.minecraft.server.v1_16_R3.ItemStack(item.type);
    if (item.tag != null) copy.setTag(item.tag.copy());
    return copy;}
  public static ItemStack asBukkitCopy(net.minecraft.server.v1_16_R3.ItemStack item) {
    ItemStack copy = new ItemStack(item.type);
    if (item.hasTag()) copy.tag = item.getTag().copy();
    return copy;}
}
