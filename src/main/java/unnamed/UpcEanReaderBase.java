/*
 * Helpers and scratch buffers for a one-dimensional barcode reader built on zxing's OneDReader.
 * Static methods check run-length ratios, return the first pattern within the variance limits, and
 * adjust the least or most variant counter by one. The instance arrays are fixed-size buffers
 * returned directly by the getters, so their contents are shared with callers and persist between
 * uses.
 */
package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.oned.OneDReader;

public abstract class UpcEanReaderBase extends OneDReader {
    public static final float MAX_VARIANCE_THRESHOLD = 0.2f;
    public static final float MIDDLE_THRESHOLD = 0.45f;
    public static final float MIN_WIDE_RATIO = 0.7916667f;
    public static final float MAX_WIDE_RATIO = 25f / 28f;

    public final int[] startCounters = new int[4];
    public final int[] counters = new int[8];
    public final float[] averages = new float[4];
    public final float[] variances = new float[4];
    /**
     * Half the length of counters, so 4 entries each.
     */
    public final int[] oddCounts = new int[counters.length / 2];
    public final int[] evenCounts = new int[counters.length / 2];

    @Deprecated
    public static int sumCounters(int[] array) {
        return ArrayMath.sum(array);
    }

    /**
     * The lowest variance wins, and ties keep the earlier index. Example: variances [0.3, 0.1,
     * 0.1, 0.4] decrement index 1. variances must be at least as long as array.
     */
    public static void decrementLeastVariant(int[] array, float[] variances) {
        float leastVariance = variances[0];
        int leastVariantIndex = 0;
        int max = array.length;
        for (int i = 1; i < max; i++) {
            float variance = variances[i];
            if (variance < leastVariance) {
                leastVariance = variance;
                leastVariantIndex = i;
            }
        }
        array[leastVariantIndex]--;
    }

    /**
     * The highest variance wins, and ties keep the earlier index.
     */
    public static void incrementMostVariant(int[] array, float[] variances) {
        float mostVariance = variances[0];
        int mostVariantIndex = 0;
        int max = array.length;
        for (int i = 1; i < max; i++) {
            float variance = variances[i];
            if (variance > mostVariance) {
                mostVariance = variance;
                mostVariantIndex = i;
            }
        }
        array[mostVariantIndex]++;
    }

    /**
     * The first two counts must make up between MIN_WIDE_RATIO and MAX_WIDE_RATIO of the first
     * four. The largest count across all entries must also be under ten times the smallest.
     * Example: [4, 4, 1, 1] gives 0.8 and 4 < 10, so it is valid. All zeros give a NaN ratio and
     * return false, and any zero count fails the final test.
     */
    public static boolean isRatioValid(final int[] counters) {

        final int firstTwoSum = counters[0] + counters[1];
        final int sum = firstTwoSum + counters[2] + counters[3];
        final float ratio = firstTwoSum / (float) sum;
        if (ratio >= MIN_WIDE_RATIO && ratio <= MAX_WIDE_RATIO) {
            int i = counters[0];
            int minCount = i;
            int maxCount = i;
            final int countLength = counters.length;
            for (int index = 0; index < countLength; index++) {
                if (counters[index] > maxCount) {
                    maxCount = counters[index];
                }
                if (counters[index] < minCount) {
                    minCount = counters[index];
                }
            }
            return maxCount < minCount * 10;
        }
        return false;
    }

    /**
     * Returns the index of the first pattern that the counters match.
     */
    public static int findMatchingPattern(int[] counters, int[][] patterns) throws NotFoundException {
        // Returns the first pattern whose variance is below 0.2, with each bar limited to 0.45.
        // This is the first match in order, not necessarily the closest. NotFoundException is
        // thrown when none match.
        for (int i = 0; i < patterns.length; i++) {
            if (OneDReader.patternMatchVariance(counters, patterns[i], MIDDLE_THRESHOLD) < MAX_VARIANCE_THRESHOLD) {
                return i;
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    public final int[] getStartCounters() {
        return startCounters;
    }

    public final int[] getOddCounts() {
        return oddCounts;
    }

    public final int[] getEvenCounts() {
        return evenCounts;
    }

    public final float[] getAverages() {
        return averages;
    }

    public final float[] getVariances() {
        return variances;
    }

    public final int[] getCounters() {
        return counters;
    }
}
