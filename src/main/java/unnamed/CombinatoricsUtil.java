/*
 * Integer combinatorics: a binomial coefficient helper, and a rank function that uses it to count
 * the width patterns that come before a given one.
 */
package unnamed;

public final class CombinatoricsUtil {

    /**
     * Calculates "n choose k", dividing while multiplying to keep the
     * intermediate values small.
     */
    public static int combinations(int n, int k) {
        // Works with the larger of k and n - k, so the loop multiplies only the fewer factors.
        // Example combinations(5, 2): smaller is 2 and larger is 3, the loop gives 5/1 = 5 and
        // then 20/2 = 10, and 10 is returned.
        int smaller = n - k;
        int larger = k;
        if (smaller > larger) {
            int swap = smaller;
            smaller = larger;
            larger = swap;
        }
        int result = 1;
        int divisor = 1;
        for (; n > larger; n--) {
            result *= n;
            // Dividing right after each multiplication stays exact, because a product of j
            // consecutive integers is divisible by j!.
            if (divisor <= smaller) {
                result /= divisor;
                divisor++;
            }
        }
        for (; divisor <= smaller; divisor++) {
            result /= divisor;
        }
        return result;
    }

    /**
     * Calculates the combinatorial value of a pattern of widths, where no
     * single width may exceed maxWidth.
     */
    public static int countPartitions(int[] widths, int maxWidth, boolean noNarrow) {
        // Returns how many valid patterns with the same length and total come before widths when
        // compared element by element. Empty or one-element arrays give 0. Example with maxWidth
        // 8: {1, 2} ranks 0 and {2, 1} ranks 1.
        int total = 0;
        for (int width : widths) {
            total += width;
        }
        int length = widths.length;
        int index = 0;
        int value = 0;
        int flags = 0;
        while (true) {
            int last = length - 1;
            if (index >= last) {
                return value;
            }
            int bit = 1 << index;
            flags |= bit;
            int width = 1;
            while (width < widths[index]) {
                int rest = total - width;
                int restCount = length - index;
                int k = restCount - 2;
                // For each candidate width below the actual one, this counts the ways to split
                // rest into the restCount - 1 later positive widths.
                int count = combinations(rest - 1, k);
                // flags is 0 only when neither the candidate nor any earlier width is 1. With
                // noNarrow set, the patterns whose later widths are all at least 2 are then
                // subtracted.
                if (noNarrow && flags == 0) {
                    int others = restCount - 1;
                    if (rest - others >= others) {
                        count -= combinations(rest - restCount, k);
                    }
                }
                // Subtracts the patterns where some later width exceeds maxWidth, multiplied by
                // the number of positions that width can take. When only one width follows, it
                // must equal rest, so a single pattern is dropped.
                if (restCount - 1 > 1) {
                    int over = 0;
                    for (int limitWidth = rest - k; limitWidth > maxWidth; limitWidth--) {
                        over += combinations(rest - limitWidth - 1, restCount - 3);
                    }
                    count -= (last - index) * over;
                } else if (rest > maxWidth) {
                    count--;
                }
                value += count;
                width++;
                flags &= ~bit;
            }
            total -= width;
            index++;
        }
    }
}
