/*
 * Abstract set of activity lifecycle hooks with the same methods as
 * Application.ActivityLifecycleCallbacks; subclasses must implement all of them except
 * onActivityPreCreated, whose default does nothing. The public mCallback field holds a platform
 * callback that no method of this class touches.
 */
package com.alibaba.doraemon.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public abstract class ActivityLifecycleCallbacksCompat {
    public Application.ActivityLifecycleCallbacks mCallback;

    public void onActivityPreCreated(Activity activity, @SuppressWarnings("unused") Bundle savedInstanceState) {
    }

    public abstract void onActivityCreated(Activity activity, Bundle savedInstanceState);

    public abstract void onActivityStarted(Activity activity);

    public abstract void onActivityResumed(Activity activity);

    public abstract void onActivityPaused(Activity activity);

    public abstract void onActivityStopped(Activity activity);

    public abstract void onActivitySaveInstanceState(Activity activity, Bundle outState);

    public abstract void onActivityDestroyed(Activity activity);
}
