/*
 * Overrides q so that only the first call on a device whose DeviceInfo.getType is 1 can return
 * true, since that call clears isFirstCheck (while nothing resets the public flag). That call
 * returns true when the gk store holds no record, or when the record's d() is true, after calling
 * c(false) on it and passing it back to store.c; h always returns null.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.amap.api.mapcore.util.f0;
import com.amap.api.mapcore.util.g0;
import com.amap.api.mapcore.util.gk;
import com.amap.api.mapcore.util.gl;

import java.util.List;

public class ActivationChecker extends g0 {
    public static boolean isFirstCheck = true;

    public ActivationChecker(int id) {
        super(id);
    }

    @Override
    public boolean q(Context context) {
        if (DeviceInfo.getType(context) != 1 || !isFirstCheck) {
            return false;
        }
        isFirstCheck = false;
        // Locks on the main Looper object, which serializes this read and update with any other
        // code that locks on it.
        synchronized (Looper.getMainLooper()) {
            gk store = new gk(context);
            gl record = store.a();
            if (record != null) {
                if (record.d()) {
                    record.c(false);
                    store.c(record);
                    return true;
                }
            } else {
                return true;
            }
            return false;
        }
    }

    @Override
    public String h(List<f0> hosts) {
        return null;
    }

    public ActivationChecker(int id, int unused) {
        super(id);
    }
}
