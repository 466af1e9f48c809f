/*
 * Keeps an insertion-ordered map from plugin name to version and renders it as one version string.
 * The static block registers one entry at class load.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

final public class PluginVersionRegistry {

  public static final Map<String/*plugin name*/, String/*version*/> PLUGIN_VERSIONS = new LinkedHashMap<>();

  static {
    addPlugin("sls-android-sdk", "2.7.10");
  }

  /**
   * Re-adding an existing name replaces its version but keeps its original position, because
   * LinkedHashMap order is not changed by re-insertion.
   */
  public static void addPlugin(String name, String version) {
    PLUGIN_VERSIONS.put(name, version);
  }

  @Mode
  public static void removePlugin(String name) {
    PLUGIN_VERSIONS.remove(name);
  }


  /**
   * Appends each formatted entry followed by ";" and then strips the last ";". For example, two
   * entries give "A;B", where A and B are the formatter's outputs. An empty map gives "".
   */
  public static String toVersionString() {
    StringBuilder result = new StringBuilder();
    for (Map.Entry<String/*plugin name*/, String/*version*/> pluginVersionEntry : PLUGIN_VERSIONS.entrySet()) {
      result.append(
                      PluginFormatter.format(
                              result,
                              pluginVersionEntry.getKey(),
                              "/",
                              pluginVersionEntry
                      )
              )
              .append(";");
    }
    if (result.length() == 0) {
      return "";
    }
    // drop the trailing separator
    return result
            .substring(0, result.length() - 1);
  }
}
