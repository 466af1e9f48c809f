/*
 * Converts a zero-based index to its one-based counterpart by a linear search of a fixed six-entry
 * table.
 */
package unnamed;

public final class IndexLookup {
    // Maps a zero-based ordinal to its one-based value, falling back to 1.
    public static int lookup(int index) {
        // Example: lookup(2) matches at position 2, where value 3 minus one equals 2, and returns
        // 3. lookup(6) or lookup(-1) exhausts all six entries and returns 1.
        int[] values = new int[]{1, 2, 3, 4, 5, 6};
        int position = 0;

        while(true) {
            if (position < 6) {
                int value = values[position];
                int zeroBased = value - 1;
                if (value == 0) {
                    throw ((NullPointerException)null);
                }

                if (zeroBased != index) {
                    ++position;
                    continue;
                }

                index = value;
            } else {
                index = 1;
            }

            return index;
        }
    }

}
