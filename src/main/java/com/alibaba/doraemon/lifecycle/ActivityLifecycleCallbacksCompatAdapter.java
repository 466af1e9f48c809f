package com.alibaba.doraemon.lifecycle;

import android.app.Activity;
import android.os.Bundle;

/**
 * The Doraemon library's no-op ActivityLifecycleCallbacksCompat (written from its callers, which
 * override only the callbacks they need and call super): every callback does nothing.
 */
public abstract class ActivityLifecycleCallbacksCompatAdapter extends ActivityLifecycleCallbacksCompat {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
