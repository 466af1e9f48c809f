/*
 * Process-wide holder of one long timestamp, starting at 0. The instance is created lazily by
 * getInstance and published through a volatile field; reads and writes of the timestamp itself are
 * not synchronized.
 */
package unnamed;

public class TimestampHolder {
    public static volatile TimestampHolder instance;
    public long timestamp;

    public TimestampHolder() {
    }

    public static TimestampHolder getInstance() {
        if (instance == null) {
            synchronized (TimestampHolder.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    instance = new TimestampHolder(0);
                }
            }
        }
        return instance;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public TimestampHolder(int unused) {
    }
}
