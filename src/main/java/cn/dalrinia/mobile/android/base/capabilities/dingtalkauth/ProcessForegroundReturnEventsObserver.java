/*
 * Records that the lifecycle reached ON_STOP, and on the next ON_START clears that mark and runs
 * the callback once.
 */
package cn.dalrinia.mobile.android.base.capabilities.dingtalkauth;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

public final class ProcessForegroundReturnEventsObserver implements DefaultLifecycleObserver {

    /**
     * True means a stop was seen and no start has followed it yet.
     */
    public boolean isInForeground;
    public final Function0<Unit> callback;

    public ProcessForegroundReturnEventsObserver(Function0<Unit> callback) {
        this.callback = callback;
    }

    // Fires only on a return to the foreground after the process was stopped.
    @Override
    public void onStart(LifecycleOwner owner) {
        if (!this.isInForeground) {
            return;
        }
        // Cleared before invoking, so the callback fires once per stop and start pair; a start
        // with the flag still false, such as the one replayed on addObserver, is skipped.
        this.isInForeground = false;
        this.callback.invoke();
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
    }

    @Override
    public void onResume(LifecycleOwner owner) {
    }

    @Override
    public void onPause(LifecycleOwner owner) {
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        this.isInForeground = true;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
    }
}
