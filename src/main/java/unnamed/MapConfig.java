/*
 * Holds process-wide mutable defaults: an enabled flag, a log level, a package name and a library
 * list.
 */
package unnamed;

import android.util.Log;

public class MapConfig {

    public static boolean enabled = false;
    public static int logLevel = Log.DEBUG;
    public static String packageName = "com.autonavi.minimap";
    public static String[] libraries = null;
}
