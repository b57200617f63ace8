// Stand-in for the Minecraft server's API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
  Object root;

  // A missing file is an empty configuration.
  public FileConfiguration(File file) {
    try (InputStream in = new FileInputStream(file)) { root = new Yaml().load(in); }
    catch (IOException e) { root = null; }}
  // A dotted path such as on-start.heal goes down one map a key.
  Object get(String path) {
    Object value = root;
    for (String key : path.split("\\.")) value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
    return value;}
  public String getString(String path) {
    Object value = get(path);
    return value == null ? null : value.toString();}
  public double getDouble(String path) {
    Object value = get(path);
    return value instanceof Number ? ((Number) value).doubleValue() : 0;}
  public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }
}
