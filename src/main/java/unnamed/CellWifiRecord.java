/*
 * Read-only record exposing a count, a duration and a timestamp.
 */
package unnamed;

public interface CellWifiRecord {

    public abstract int getCount();

    public abstract long getDuration();

    public abstract long getTimestamp();
}
