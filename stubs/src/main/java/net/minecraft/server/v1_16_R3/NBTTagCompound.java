// Stand-in for the Minecraft server's API.
package net.minecraft.server.v1_16_R3;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound {
  public Map<String, Object> map = new HashMap<>();

  public void setBoolean(String key, boolean value) { map.put(key, value); }
  public boolean getBoolean(String key) { return Boolean.TRUE.equals(map.get(key)); }
  /**
   * Shallow, unlike the server's copy, which also copies nested tags.
   */
  public NBTTagCompound copy() {
    NBTTagCompound copy = new NBTTagCompound();
    copy.map.putAll(map);
    return copy;}
}
