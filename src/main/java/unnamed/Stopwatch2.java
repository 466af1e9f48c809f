/*
 * Holds one shared start timestamp: markStart stores the current elapsedRealtime milliseconds, and
 * getStartTime returns 0 until markStart is first called.
 */
package unnamed;

import android.os.SystemClock;

public class Stopwatch2 {

    public static final Stopwatch2 INSTANCE = new Stopwatch2();

    public long startTime = 0L;

    public Stopwatch2() {
    }

    public static Stopwatch2 getInstance() {
        return INSTANCE;
    }

    public long getStartTime() {
        return startTime;
    }

    public void markStart() {
        startTime = SystemClock.elapsedRealtime();
    }
}
