/*
 * Runs a callback on each ON_START of the observed lifecycle and ignores every other event.
 */
package cn.dalrinia.mobile.android.base.capabilities.configuration.orange;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

public final class AndroidProcessForegroundEventsObserver implements DefaultLifecycleObserver {

    public final Function0<Unit> callback;

    public AndroidProcessForegroundEventsObserver(Function0<Unit> callback) {
        this.callback = callback;
    }

    /**
     * Fires on every start, the first one included; the dingtalkauth observer, by contrast, waits
     * for a prior stop.
     */
    @Override
    public void onStart(LifecycleOwner owner) {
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
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
    }
}
