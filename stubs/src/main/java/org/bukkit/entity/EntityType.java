// Stand-in for the Minecraft server's API.
package org.bukkit.entity;

public enum EntityType { PLAYER, ENDER_DRAGON, DROPPED_ITEM }
