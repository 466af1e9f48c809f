/*
 * Adapts a lifecycle to ForegroundEvents: each observe call adds a fresh observer that runs the
 * callback on every start of the lifecycle, and the returned AutoCloseable removes exactly that
 * observer. The no-argument constructor uses the process-wide lifecycle from
 * ProcessLifecycleOwner.
 */
package cn.dalrinia.mobile.android.base.capabilities.configuration.orange;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import unnamed.ForegroundEvents;
import kotlin.jvm.functions.Function0;
import android.annotation.NonNull;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AndroidProcessForegroundEvents implements ForegroundEvents {

    @NonNull
    public final Lifecycle lifecycle;

    // Falls back to the process-wide lifecycle when no lifecycle is given.
    public AndroidProcessForegroundEvents(Lifecycle lifecycle, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? ProcessLifecycleOwner.get().getLifecycle() : lifecycle);
    }

    public AndroidProcessForegroundEvents(@NonNull Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public AndroidProcessForegroundEvents() {
        this(null, 1, null);
    }

    /**
     * Each call adds a separate observer, so one callback observed twice fires twice per start
     * until both handles close. addObserver brings a new observer up to the current state, so
     * observing while already started fires once right away.
     */
    @Override
    @NonNull
    public AutoCloseable observe(@NonNull Function0<Unit> onForeground) {
        final AndroidProcessForegroundEventsObserver observer = new AndroidProcessForegroundEventsObserver(onForeground);
        this.lifecycle.addObserver(observer);
        return new AutoCloseable() {
            @Override
            public final void close() {
                AndroidProcessForegroundEvents.this.lifecycle.removeObserver(observer);
            }
        };
    }
}
