package Plugin;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.yaml.snakeyaml.Yaml;

/**
 * The messages in the code are English and are the keys of lang/<language>.yml. A language with
 * no file, en among them, leaves them in English.
 */
class Translator {

  static Map<String, String> messages = new HashMap<String, String>();

  static void setLanguage(String language) {
    InputStream stream = Translator.class.getResourceAsStream("/lang/" + language + ".yml");
    messages = stream == null ? new HashMap<String, String>() : new Yaml().<Map<String, String>>load(stream);
  }

  static String translate(String message, Object... args) {
    return ChatColor.translateAlternateColorCodes('&', String.format(messages.getOrDefault(message, message), args));
  }
}
