/*
 * Implements ListenerRegistrar2 by attaching a ProcessForegroundReturnEventsObserver to a
 * lifecycle, the process-wide one by default, so the callback runs each time the process returns
 * to the foreground after being stopped. The AutoCloseable from subscribe removes only that
 * observer.
 */
package cn.dalrinia.mobile.android.base.capabilities.dingtalkauth;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import unnamed.ListenerRegistrar2;
import kotlin.jvm.functions.Function0;
import android.annotation.NonNull;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ProcessForegroundReturnEvents implements ListenerRegistrar2 {

    @NonNull
    public final Lifecycle lifecycle;

    // Falls back to the process-wide lifecycle when no lifecycle is given.
    public ProcessForegroundReturnEvents(Lifecycle lifecycle, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? ProcessLifecycleOwner.get().getLifecycle() : lifecycle);
    }

    public ProcessForegroundReturnEvents(@NonNull Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public ProcessForegroundReturnEvents() {
        this(null, 1, null);
    }

    /**
     * Each subscription has its own observer and stop flag, so a subscriber added while in the
     * foreground is not called until the first stop and restart.
     */
    @Override
    @NonNull
    public AutoCloseable subscribe(@NonNull Function0<Unit> callback) {
        final ProcessForegroundReturnEventsObserver observer = new ProcessForegroundReturnEventsObserver(callback);
        this.lifecycle.addObserver(observer);
        return new AutoCloseable() {
            @Override
            public final void close() {
                ProcessForegroundReturnEvents.this.lifecycle.removeObserver(observer);
            }
        };
    }
}
