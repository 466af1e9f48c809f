/*
 * Pairs a permission set with a growing list of request stamps; addRequestTime appends one.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/** One permission set's allowed requests (elapsed-realtime stamps) for PermissionRateLimiter. */
public class PermissionRequestRecord {
    public final String[] permissions;
    public final List<Long> requestTimes = new ArrayList<>();

    public PermissionRequestRecord(String[] permissions) {
        this.permissions = permissions;
    }

    public void addRequestTime() {
        // Elapsed realtime counts from boot and ignores wall-clock changes.
        requestTimes.add(SystemClock.elapsedRealtime());
    }
}
