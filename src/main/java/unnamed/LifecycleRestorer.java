/*
 * Runnable that holds a host, a LifecycleCallback and a key, and acts on the callback when run,
 * based on the host's state. When zzd.Y0(host) is positive, it looks up savedKey in the host's
 * Bundle. It then tests host.d against the thresholds 2 to 5 in ascending order, and calls
 * callback.l() only when d is at least 4.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.zzd;

public final class LifecycleRestorer implements Runnable {
    public final zzd host;
    public final LifecycleCallback callback;
    public final String savedKey;

    public LifecycleRestorer(
            zzd host,
            LifecycleCallback callback,
            String savedKey
    ) {
        this.host = host;
        this.callback = callback;
        this.savedKey = savedKey;
    }

    @Override
    public final void run() {
        LifecycleCallback lifecycleCallback;
        Bundle bundle;


        if (zzd.Y0(host) > 0) {
            lifecycleCallback = callback;
            bundle = host.e;
            // host.e may be null, and then the key lookup is skipped.
            if (bundle != null) {
                bundle.getBundle(savedKey);
            }
            lifecycleCallback.getClass();
        }
        if (host.d >= 2) {
            callback.getClass();
        }
        if (host.d >= 3) {
            callback.getClass();
        }
        if (host.d >= 4) {
            callback.l();
        }
        if (host.d >= 5) {
            callback.getClass();
        }
    }
}
