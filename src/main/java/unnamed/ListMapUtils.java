/*
 * Puts a new empty ArrayList under key, replacing any existing value, and returns it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

public final class ListMapUtils {
    public static ArrayList putNewList(Map map, Object key) {
        ArrayList newList = new ArrayList<>();
        map.put(key, newList);
        return newList;
    }
}
