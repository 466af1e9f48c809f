/*
 * Appends a long, boxed through ULongBoxing.boxULong, to a raw ArrayList. All four named variants
 * forward to addULong unchanged, so they behave identically.
 */
package unnamed;

import java.util.ArrayList;


public final class ULongCollections {
    public static void addULong(long j, ArrayList arrayList) {
        arrayList.add(ULongBoxing.boxULong(j));
    }

    /** The same as addULong, under the names the converters call it by. */
    public static void add(long j, ArrayList arrayList) {
        addULong(j, arrayList);
    }

    public static void addBoxed(long j, ArrayList arrayList) {
        addULong(j, arrayList);
    }

    public static void addAsULong(long j, ArrayList arrayList) {
        addULong(j, arrayList);
    }

    public static void addTo(long j, ArrayList arrayList) {
        addULong(j, arrayList);
    }
}
