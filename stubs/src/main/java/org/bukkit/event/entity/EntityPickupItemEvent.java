// Stand-in for the Minecraft server's API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;

public class EntityPickupItemEvent extends EntityEvent {
  Item item;
  public boolean cancelled;

  public EntityPickupItemEvent(Entity entity, Item item) {
    super(entity);
    this.item = item;}
  public Item getItem() { return item; }
  public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
