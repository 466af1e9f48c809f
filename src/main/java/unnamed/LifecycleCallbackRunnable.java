/*
 * Runs a fixed sequence of checks against its owner and calls into a LifecycleCallback. The first
 * check uses the value zzb.a returns for owner. Each test on owner.b is independent, so a value of
 * 4 passes the checks for 2, 3 and 4 in that order and only then calls l on the callback.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public final class LifecycleCallbackRunnable implements Runnable {
    public final com.google.android.gms.common.api.internal.zzb owner;
    public final LifecycleCallback callback;
    public final String key;

    public LifecycleCallbackRunnable(com.google.android.gms.common.api.internal.zzb owner, LifecycleCallback callback, String key) {
        this.owner = owner;
        this.callback = callback;
        this.key = key;
    }

    @Override
    public final void run() {
        if (com.google.android.gms.common.api.internal.zzb.a(this.owner) > 0) {
            LifecycleCallback currentCallback = this.callback;
            com.google.android.gms.common.api.internal.zzb currentOwner = this.owner;
            Bundle savedState = currentOwner.c;
            // The saved Bundle is looked up by key only when owner.c is non-null.
            if (savedState != null) {
                savedState.getBundle(this.key);
            }
            // getClass throws NullPointerException here if callback is null.
            currentCallback.getClass();
        }

        if (this.owner.b >= 2) {
            this.callback.getClass();
        }

        if (this.owner.b >= 3) {
            this.callback.getClass();
        }

        if (this.owner.b >= 4) {
            this.callback.l();
        }

        if (this.owner.b >= 5) {
            this.callback.getClass();
        }

    }
}
