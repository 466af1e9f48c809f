package cn.dalrinia.mobile.android.base.capabilities.configuration.orange;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import unnamed.ForegroundEvents;
import kotlin.jvm.functions.Function0;
import unnamed.bn8;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AndroidProcessForegroundEvents implements ForegroundEvents {

    @bn8
    public final Lifecycle lifecycle;

    // Falls back to the process-wide lifecycle when no lifecycle is given.
    public AndroidProcessForegroundEvents(Lifecycle lifecycle, int mask, DefaultConstructorMarker marker) {
        // A set bit 1 in mask stands for an omitted lifecycle; the no-arg constructor passes 1
        // with null.
        this((mask & 1) != 0 ? ProcessLifecycleOwner.get().getLifecycle() : lifecycle);
    }

    public AndroidProcessForegroundEvents(@bn8 Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public AndroidProcessForegroundEvents() {
        this(null, 1, null);
    }

    @Override
    @bn8
    public AutoCloseable observe(@bn8 Function0<Unit> onForeground) {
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
