// Stand-in for the Minecraft server's API.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.entity.Player;

public class BossBar {
  public List<Player> players = new ArrayList<>();
  String title;
  BarColor color;
  double progress;
  boolean visible = true;

  public BossBar(String title, BarColor color) {
    this.title = title;
    this.color = color;}
  public void addPlayer(Player player) { players.add(player); }
  public void removePlayer(Player player) { players.remove(player); }
  public void setTitle(String title) { this.title = title; }
  /**
   * Accepts any value, unlike Bukkit, which throws IllegalArgumentException outside 0 to 1.
   */
  public void setProgress(double progress) { this.progress = progress; }
  public double getProgress() { return progress; }
  public void setVisible(boolean visible) { this.visible = visible; }
  public boolean isVisible() { return visible; }
  @Override
  public String toString() { return color + " \"" + title + "\" " + progress + (visible ? " visible" : " hidden"); }
}
