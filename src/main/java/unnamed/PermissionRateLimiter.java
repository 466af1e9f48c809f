/*
 * Decides whether a permission request is blocked for coming too often. Records are grouped by
 * request code in a SparseArray of weakly held lists, and within a code by permission set compared
 * without regard to order. Each PermissionRequestRecord keeps its request times. shouldIntercept
 * finds or creates the record and asks isTooFrequent; it then either logs and blocks, or adds the
 * new time and allows. Requests made only of the three exempt permissions pass, and so does every
 * request while the permission_flow_control_enabled feature is off; the feature counts as on when
 * unset.
 */
package unnamed;

import android.os.SystemClock;
import android.util.SparseArray;

import com.alibaba.android.dingtalk.permission.compat.util.common.CommonUtils;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.FeatureUtils;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PermissionRateLimiter {
    /**
     * Lazily created shared instance; it is volatile so the double-checked locking in getInstance
     * hands out a fully built object.
     */
    public static volatile PermissionRateLimiter INSTANCE;

    /**
     * When a reference is found cleared, shouldIntercept puts a new empty list in its place for
     * that code.
     */
    public final SparseArray<WeakReference<List<PermissionRequestRecord>>> recordsByCode;
    public final Set<String> exemptPermissions;

    public PermissionRateLimiter() {
        this.recordsByCode = new SparseArray<>(10);
        this.exemptPermissions = new HashSet<>(8);

        this.exemptPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        this.exemptPermissions.add("android.permission.READ_PHONE_STATE");
        this.exemptPermissions.add("android.permission.READ_EXTERNAL_STORAGE");
    }

    public static PermissionRateLimiter getInstance() {
        if (INSTANCE == null) {
            synchronized (PermissionRateLimiter.class) {
                if (INSTANCE == null)
                    INSTANCE = new PermissionRateLimiter();
            }
        }

        return INSTANCE;
    }

    /**
     * Returns the first record whose permissions hold the same items as the given array, in any
     * order. It returns null for a null or empty list, or when nothing matches.
     */
    public final PermissionRequestRecord findRecord(List<PermissionRequestRecord> records, String[] permissions) {
        PermissionRequestRecord result;
        if (records != null && !records.isEmpty()) {
            Iterator iterator = records.iterator();

            PermissionRequestRecord record;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                record = (PermissionRequestRecord) iterator.next();
            } while (!CommonUtils.sameItemsIgnoreOrder(record.permissions, permissions));

            result = record;
        } else {
            result = null;
        }

        return result;
    }

    // Too frequent when the latest request is under 5 s old or more than three fall within the last minute.
    public final boolean isTooFrequent(PermissionRequestRecord value) {
        if (value == null) {
            return false;
        }

        // A record holding at most one time is never judged too frequent, so the check needs at
        // least two stored requests.
        if (value.requestTimes.size() <= 1) {
            return false;
        }

        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (elapsedRealtime - ListUtils2.getFromEnd(value.requestTimes, 1) < 5000) {
            return true;
        }

        // Counts times under 60 s old and removes older ones as it goes; pruning happens only when
        // the 5 s test has not already returned. Example: at now 100000 with times 30000, 50000,
        // 80000 and 94000, the last is 6000 old, so this loop runs. 30000 is removed and three are
        // counted, so the request passes; one more time at 90000 would make four and block it.
        int fast = 0;
        Iterator iterator = value.requestTimes.iterator();
        while (iterator.hasNext()) {
            Long next = (Long) iterator.next();
            if (elapsedRealtime - next < 60000) {
                fast = fast + 1;
            } else {
                iterator.remove();
            }
        }

        return fast > 3;
    }

    /**
     * Synchronized so that lookup, the frequency check and adding the time act as one step per
     * call. A blocked request adds no time, so only allowed requests count toward later checks.
     */
    public synchronized boolean shouldIntercept(String name, int code, String[] value2) {
        boolean enabled = FeatureUtils.isFeatureEnabledOrDefault("permission_flow_control_enabled", true);
        if (enabled) {
            // A null array passes unchecked, as does one whose entries are all exempt. An empty
            // array also passes, since containsAll of an empty list is true.
            if (value2 != null && !this.exemptPermissions.containsAll(Arrays.asList(value2))) {
                WeakReference reference = (WeakReference) this.recordsByCode.get(code);
                List records;
                if (reference != null && reference.get() != null) {
                    records = (List) reference.get();
                } else {
                    ArrayList newRecords = new ArrayList();
                    this.recordsByCode.put(code, new WeakReference(newRecords));
                    records = newRecords;
                }

                PermissionRequestRecord record;
                // Records are matched by permission set, so the same permissions asked for in
                // another order share one history under this code.
                if ((record = this.findRecord(records, value2)) == null) {
                    record = new PermissionRequestRecord(value2);
                    records.add(record);
                }

                if (this.isTooFrequent(record)) {
                    TraceUtils.logPermission("It's too frequent to shouldIntercept permissions, name=" + name + ", permissions=" + Arrays.toString(value2));
                    return true;
                } else {
                    record.addRequestTime();
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
