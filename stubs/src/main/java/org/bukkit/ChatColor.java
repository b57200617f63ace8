// Stand-in for the Minecraft server's API.
package org.bukkit;

public class ChatColor {
  // Turns code+colour character (such as &a) into the server's colour code (§a).
  public static String translateAlternateColorCodes(char code, String text) {
    return text.replaceAll(java.util.regex.Pattern.quote("" + code) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");}
}
