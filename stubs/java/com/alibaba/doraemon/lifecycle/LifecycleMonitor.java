/*
 * Stand-in for the Doraemon framework's LifecycleMonitor (the maker's in-house Android library):
 * the "LIFECYCLE" artifact, telling foreground/background, the top activity and memory signals.
 * Implemented by com.alibaba.doraemon.impl.lifecycle.LifecycleMonitorImpl.
 */
package com.alibaba.doraemon.lifecycle;

import android.app.Activity;

public interface LifecycleMonitor {
    boolean isBackground();

    boolean isBackgroundCompat();

    Activity getForegroundTopActivity();

    Activity getForegroundTopActivityCompat();

    void registerAppStateListener(APPStateListener listener);

    void unregisterAppStateListener(APPStateListener listener);

    void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacksCompat callbacks);

    void unregisterActivityLifecycleCallbacks(ActivityLifecycleCallbacksCompat callbacks);

    void registerMemStateListener(MemStateListener listener);

    void unregisterMemStateListener(MemStateListener listener);
}
