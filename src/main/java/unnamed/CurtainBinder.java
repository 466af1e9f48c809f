/*
 * Sends curtain settings to an EditorContext as "plugin_curatain" events; each event is a map
 * whose "action" names the setting and whose "data" carries the value.
 */
package unnamed;

import android.util.ArrayMap;

public class CurtainBinder {

    /**
     * Receives every event; it is supplied at construction and not checked for null.
     */
    public EditorContext host;

    public CurtainBinder(EditorContext h) {
        host = h;
    }

    public void bindColor(int color) {
        ArrayMap map = new ArrayMap();
        map.put("action", "bind_color");
        map.put("data", color);
        host.sendEvent("plugin_curatain", map);
    }

    public void bindRatio(int[] ratio) {
        ArrayMap map = new ArrayMap();
        map.put("action", "bind_ratio");
        map.put("data", ratio);
        host.sendEvent("plugin_curatain", map);
    }

    public void bindGravity(int gravity) {
        ArrayMap map = new ArrayMap();
        map.put("action", "bind_gravity");
        map.put("data", gravity);
        host.sendEvent("plugin_curatain", map);
    }
}
