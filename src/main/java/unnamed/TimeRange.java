/*
 * A PlaybackClock over the half-open range from rangeStart up to rangeEnd.
 */
package unnamed;

public class TimeRange implements PlaybackClock {
    public final long rangeStart;
    public final long rangeEnd;

    public TimeRange(long rangeStart, long rangeEnd) {
        super();
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

    /**
     * For range 100 to 200, time 99 gives 2, 150 gives 0 and 200 gives 3, since rangeEnd is
     * excluded.
     */
    @Override
    public int indexAt(long time, int hint) {
        if (time < this.rangeStart) {
            return 2;
        } else {
            return time >= this.rangeEnd ? 3 : 0;
        }
    }

    /**
     * E.g. 150 gives 50 when rangeStart is 100; earlier times give negatives.
     */
    @Override
    public long frameTime(long time) {
        return time - this.rangeStart;
    }
}
