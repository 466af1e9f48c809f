package cn.dalrinia.mobile.android.base.capabilities.configuration.orange;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import unnamed.jn6;
import unnamed.xs2;

/**
 * Calls back on every onStart, including the first one. All other lifecycle events are ignored.
 */
public final class AndroidProcessForegroundEventsObserver implements xs2 {

    public final Function0<Unit> callback;

    public AndroidProcessForegroundEventsObserver(Function0<Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void onStart(jn6 owner) {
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
    }

    @Override
    public void onDestroy(jn6 owner) {
    }
}
