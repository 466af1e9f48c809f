package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

public class RadixSortUtil {
    public static final int INT_BITS = 32;
    public static final int RADIX_SIZE = 256;
    public static final int RADIX_MASK = RADIX_SIZE - 1;
    public static final int PASS_COUNT = INT_BITS / 8; // 4 passes (32 bits / 8 bits per pass)
    public static int[] radixCounts = new int[RADIX_SIZE];
    /**
     * Lists of up to this many elements use List.sort instead of radix sort.
     */
    public static int sortThreshold = 40;

    /**
     * Sorts an array of integers using the radix sort algorithm with counts based on the shift value.
     *
     * @param values      The array of integers to be sorted.
     * @param size        The size of the array.
     * @param result      A temporary array to hold the sorted values.
     * @param counts      An array to store counts for radix positions.
     */
    public static void radixSort(int[] values, int size, int[] result, int[] counts) {
        // Four passes, lowest byte first. Each pass is stable, so the order from earlier passes
        // survives.
        for (int shiftAmount = 0, byteShift = 0; shiftAmount < PASS_COUNT; shiftAmount++, byteShift += 8) {
            // The top byte holds the sign, so its sign bit is flipped to put negatives first
            int signFlip = byteShift == INT_BITS - 8 ? 0x80 : 0;

            // Clear counts array
            Arrays.fill(counts, 0);

            // Count occurrences of each byte position in the current pass
            for (int i = 0; i < size; i++) {
                // Example for the top byte: -1 gives 0xFF ^ 0x80 = 0x7F and 1 gives 0x00 ^ 0x80 =
                // 0x80, so -1 sorts first.
                int byteValue = ((values[i] >> byteShift) & RADIX_MASK) ^ signFlip;
                counts[byteValue]++;
            }

            // Calculate the starting position for each radix (byte) value
            for (int i = 1; i < RADIX_SIZE; i++) {
                // Prefix sums turn counts[b] into one past the last slot for byte b.
                counts[i] += counts[i - 1];
            }

            // Sort the array based on the current byte position
            for (int i = size - 1; i >= 0; i--) {
                int byteValue = ((values[i] >> byteShift) & RADIX_MASK) ^ signFlip;
                // Walking backwards with pre-decrement keeps equal bytes in their input order.
                result[--counts[byteValue]] = values[i];
            }

            // Copy sorted values back to the original array
            System.arraycopy(result, 0, values, 0, size);
        }
    }

    /**
     * Sorts a list of integers using a radix sort algorithm.
     * This method sorts the elements of the provided list in ascending order.
     *
     * @param list The list of integers to be sorted.
     */
    public static void sort(List<Integer> list) {
        if (list == null) {
            return; // Protect against null input
        }

        int size = list.size();
        if (size <= sortThreshold) {
            list.sort(null);
            return;
        }
        int[] values = new int[size]; // Convert list to array
        ListIterator<Integer> iterator = list.listIterator();
        while (iterator.hasNext()) {
            // nextIndex() is read before next(), so the index matches the element returned.
            values[iterator.nextIndex()] = iterator.next();
        }

        int[] result = new int[size]; // Temporary array for sorting
        int[] counts = radixCounts;
        radixSort(values, size, result, counts);

        iterator = list.listIterator();
        while (iterator.hasNext()) {
            iterator.next();
            // After next(), previousIndex() is the index of the element just returned.
            iterator.set(values[iterator.previousIndex()]);
        }
    }
}
