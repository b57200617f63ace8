// Stand-in for the Minecraft server's API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class EntityEvent {
  Entity entity;

  public EntityEvent(Entity entity) { this.entity = entity; }
  public Entity getEntity() { return entity; }
  public EntityType getEntityType() { return entity.getType(); }
}
