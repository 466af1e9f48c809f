/*
 * Builds a HashMap from two id-to-name pairs; equal ids leave one entry holding the second name.
 */
package unnamed;

import java.util.HashMap;

public final class PairMaps {
    public static HashMap newMapOfPairs(String id1, String name1, String id2, String name2) {
        HashMap fromIdToNameMap = new HashMap();
        fromIdToNameMap.put(id1, name1);
        fromIdToNameMap.put(id2, name2);
        return fromIdToNameMap;
    }
}
