/*
 * Gives monitors milliseconds since boot, a clock that counts sleep time.
 */
package owt.conference.statistics;

import android.os.SystemClock;

public class BaseMonitor {

    public long now() {
        return SystemClock.elapsedRealtime();
    }
}
