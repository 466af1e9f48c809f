package cn.dalrinia.mobile.android.base.capabilities.dingtalkauth;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import unnamed.jn6;
import unnamed.xs2;

public final class ProcessForegroundReturnEventsObserver implements xs2 {

    /**
     * Starts false, so the first onStart is not reported. onStop sets it and the next onStart
     * clears it and calls back once.
     */
    public boolean isInForeground;
    public final Function0<Unit> callback;

    public ProcessForegroundReturnEventsObserver(Function0<Unit> callback) {
        this.callback = callback;
    }

    // Fires only on a return to the foreground after the process was stopped.
    @Override
    public void onStart(jn6 owner) {
        if (!this.isInForeground) {
            return;
        }
        this.isInForeground = false;
        this.callback.invoke();
    }

    @Override
    public void onCreate(jn6 owner) {
    }

    @Override
    public void onResume(jn6 owner) {
    }

    @Override
    public void onPause(jn6 owner) {
    }

    @Override
    public void onStop(jn6 owner) {
        this.isInForeground = true;
    }

    @Override
    public void onDestroy(jn6 owner) {
    }
}
