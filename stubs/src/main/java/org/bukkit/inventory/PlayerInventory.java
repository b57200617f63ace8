// Stand-in for the Minecraft server's API.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
  // 36 slots, then the offhand at 36; null is an empty slot.
  public ItemStack[] slots = new ItemStack[37];
  public int held;

  public ItemStack[] getContents() { return slots.clone(); }
  ItemStack hand(int slot) { return slots[slot] == null ? new ItemStack(Material.AIR) : slots[slot]; }
  public ItemStack getItemInMainHand() { return hand(held); }
  public ItemStack getItemInOffHand() { return hand(36); }
  public void setItemInOffHand(ItemStack item) { slots[36] = item; }
  public void addItem(ItemStack... items) {
    for (ItemStack item : items) {
      for (int i = 0; i < 36; i++) {
        if (slots[i] == null) { slots[i] = item; break;}}}}
  // Searches the 36 storage slots only, as the server does.
  public void removeItem(ItemStack... items) {
    for (ItemStack item : items) {
      for (int i = 0; i < 36; i++) {
        if (slots[i] == item) { slots[i] = null; break;}}}}
  public void clear() { slots = new ItemStack[37]; }
}
