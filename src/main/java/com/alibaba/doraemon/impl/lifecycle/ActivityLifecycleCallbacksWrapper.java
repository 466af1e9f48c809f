/*
 * Adapts Android's activity lifecycle callbacks to an ActivityLifecycleCallbacksCompat supplied at
 * construction. Each platform event is forwarded unchanged to that single delegate, and nothing
 * happens when the delegate is null.
 */
package com.alibaba.doraemon.impl.lifecycle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompat;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * The platform interface implemented here exists only from Ice Cream Sandwich onward; this
 * annotation keeps lint from flagging its use below that level.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ActivityLifecycleCallbacksWrapper implements Application.ActivityLifecycleCallbacks {

    /**
     * Assigned only in the constructor and never changed; if it is null, every lifecycle event is
     * dropped.
     */
    private ActivityLifecycleCallbacksCompat mAppCallbacke;

    public ActivityLifecycleCallbacksWrapper(ActivityLifecycleCallbacksCompat callback) {
        mAppCallbacke = callback;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Every override repeats this null check, so the wrapper never throws for a null delegate.
        if (null != mAppCallbacke) {
            mAppCallbacke.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (null != mAppCallbacke) {
            mAppCallbacke.onActivityDestroyed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (null != mAppCallbacke) {
            mAppCallbacke.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        // The platform calls this before the activity's own onCreate, whereas onActivityCreated
        // comes after it.
        if (null != mAppCallbacke) {
            mAppCallbacke.onActivityPreCreated(activity, bundle);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if(null !=mAppCallbacke) {
            mAppCallbacke.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if(null != mAppCallbacke) {
            mAppCallbacke.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if(null != mAppCallbacke) {
            mAppCallbacke.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if(null != mAppCallbacke) {
            mAppCallbacke.onActivityStopped(activity);
        }
    }
}
