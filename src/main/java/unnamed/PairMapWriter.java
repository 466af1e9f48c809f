/*
 * Puts two entries into a raw HashMap: key maps to keyValue, and v maps to entriesV.
 */
package unnamed;

import java.util.HashMap;

/**
 * map enhancement functions.
 */
public final class PairMapWriter {

	public static void putEntries(HashMap map, String key, Integer keyValue, int entriesV, String v) {
		map.put(key, keyValue);
		map.put(v, entriesV);
	}
}
