/*
 * Stand-in for the Doraemon framework's lifecycle monitor (the maker's in-house Android library):
 * counts started activities on the Application to tell foreground from background, keeps the last
 * resumed activity, and passes the Application's memory signals on.
 */
package com.alibaba.doraemon.impl.lifecycle;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompat;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.lifecycle.MemStateListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class LifecycleMonitorImpl implements LifecycleMonitor, Application.ActivityLifecycleCallbacks,
        ComponentCallbacks2 {
    private final Application mApplication;
    private final CopyOnWriteArrayList<APPStateListener> mAppStateListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<MemStateListener> mMemStateListeners = new CopyOnWriteArrayList<>();
    private int mStartedCount;
    private boolean mSeenActivity;
    private WeakReference<Activity> mTopActivity = new WeakReference<>(null);

    public LifecycleMonitorImpl(Context context) {
        mApplication = (Application) context.getApplicationContext();
        mApplication.registerActivityLifecycleCallbacks(this);
        mApplication.registerComponentCallbacks(this);
    }

    @Override
    public synchronized boolean isBackground() {
        return mStartedCount <= 0;
    }

    @Override
    public boolean isBackgroundCompat() {
        synchronized (this) {
            if (mSeenActivity) {
                return mStartedCount <= 0;
            }
        }
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    @Override
    public Activity getForegroundTopActivity() {
        Activity activity = mTopActivity.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    @Override
    public Activity getForegroundTopActivityCompat() {
        Activity activity = mTopActivity.get();
        return activity == null || activity.isDestroyed() ? null : activity;
    }

    @Override
    public void registerAppStateListener(APPStateListener listener) {
        if (listener != null) {
            mAppStateListeners.addIfAbsent(listener);
        }
    }

    @Override
    public void unregisterAppStateListener(APPStateListener listener) {
        mAppStateListeners.remove(listener);
    }

    @Override
    public void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacksCompat callbacks) {
        if (callbacks == null || callbacks.mCallback != null) {
            return;
        }
        callbacks.mCallback = new ActivityLifecycleCallbacksWrapper(callbacks);
        mApplication.registerActivityLifecycleCallbacks(callbacks.mCallback);
    }

    @Override
    public void unregisterActivityLifecycleCallbacks(ActivityLifecycleCallbacksCompat callbacks) {
        if (callbacks == null || callbacks.mCallback == null) {
            return;
        }
        mApplication.unregisterActivityLifecycleCallbacks(callbacks.mCallback);
        callbacks.mCallback = null;
    }

    @Override
    public void registerMemStateListener(MemStateListener listener) {
        if (listener != null) {
            mMemStateListeners.addIfAbsent(listener);
        }
    }

    @Override
    public void unregisterMemStateListener(MemStateListener listener) {
        mMemStateListeners.remove(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (this) {
            mSeenActivity = true;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        boolean entered;
        synchronized (this) {
            mSeenActivity = true;
            entered = mStartedCount++ == 0;
        }
        if (entered) {
            for (APPStateListener listener : mAppStateListeners) {
                listener.onEnterForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mTopActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        boolean left;
        synchronized (this) {
            left = mStartedCount > 0 && --mStartedCount == 0;
        }
        if (left) {
            for (APPStateListener listener : mAppStateListeners) {
                listener.onEnterBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (mTopActivity.get() == activity) {
            mTopActivity = new WeakReference<>(null);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        for (MemStateListener listener : mMemStateListeners) {
            listener.onTrimMemory(level);
        }
    }

    @Override
    public void onLowMemory() {
        for (MemStateListener listener : mMemStateListeners) {
            listener.onLowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
