package unnamed;

import java.math.RoundingMode;

/**
 * responsible for converting between the bit rate and bytes
 *
 */
public class RateConverter {

    /**
     * compute the bit rate of (bytes / duration)
     *
     * @param bytes    the number of how much bytes delivered
     * @param duration the time delivering {@code bytes} bytes
     * @return the bit rate of (bytes / duration) bps
     */
    public static int computeRate(long bytes,
                                  long duration) {
        // -Integer.MAX_VALUE is the result for no data and for any rate that does not fit in an
        // int.
        if (bytes <= 0 || duration <= 0) {
            return -Integer.MAX_VALUE;
        }

        // 8_000_000 is 8 bits times 10^6. With the duration in microseconds, 1000 bytes over 8000
        // µs gives 1,000,000 bps.
        long lgBps = ScaleUtil.scaleLargeValue
                (bytes, 8_000_000L, duration, RoundingMode.HALF_UP);

        return (lgBps > 0 && lgBps <= Integer.MAX_VALUE)
                ? (int) lgBps
                : -Integer.MAX_VALUE;
    }
}
