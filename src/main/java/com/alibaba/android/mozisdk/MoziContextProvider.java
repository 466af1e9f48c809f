/*
 * Singleton that gives WebRTC's WindowRotationContextHelper a host Activity context and the
 * display rotation. The context comes from the ActivityHolder service first and falls back to the
 * foreground top activity from the Doraemon lifecycle monitor. While at least one rotation
 * listener is registered, a task polls the rotation every second and notifies all listeners when
 * it changes; adding the first listener starts the task, and removing the last listener or calling
 * destroy stops it.
 */
package com.alibaba.android.mozisdk;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.alibaba.android.mozisdk.utils.ThreadExecutor;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.webrtc.mozi.WindowRotationContextHelper;

import unnamed.ActivityHolder;
import android.annotation.Nullable;
import unnamed.ServiceLocator4;

public class MoziContextProvider implements WindowRotationContextHelper.IContextProvider, WindowRotationContextHelper.WindowContext {

    private static final long ROTATION_CHECK_INTERVAL_MS = 1000L;

    /**
     * Starts at 0, so the first poll notifies only if the rotation differs from 0; a -1 from a
     * missing context also counts as a change.
     */
    private int lastWindowRotation;

    private ScheduledFuture rotationFuture;

    @Nullable
    private LifecycleMonitor lifecycleMonitor;

    /**
     * Copy-on-write, so the polling thread can iterate while listeners are added or removed on
     * other threads.
     */
    private List<WindowRotationContextHelper.WindowRotationListener> windowRotationListeners = new CopyOnWriteArrayList<>();

    private static final MoziContextProvider INSTANCE = new MoziContextProvider();

    public static MoziContextProvider getInstance() {
        return INSTANCE;
    }

    /**
     * 获取当前的activity上下文
     */
    private Activity getCurrentActivity() {
        ActivityHolder activityHolder = ServiceLocator4.getService(ActivityHolder.class);
        if (activityHolder != null) {
            return activityHolder.getActivity();
        }
        return null;
    }

    @Nullable
    private Activity getTopActivity() {
        if (lifecycleMonitor == null) {
            // The lookup is retried on each call until it returns a monitor, which is then kept.
            lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        }
        if (lifecycleMonitor != null) {
            return lifecycleMonitor.getForegroundTopActivity();
        }
        return null;
    }

    @Override
    public void addWindowRotationLister(WindowRotationContextHelper.WindowRotationListener listener) {
        // Duplicates and null are ignored; polling starts before the add when the list was empty,
        // and the new listener is immediately given the current rotation, which may be -1.
        if (listener != null && !windowRotationListeners.contains(listener)) {
            if (windowRotationListeners.isEmpty()) {
                startRotationPolling();
            }
            windowRotationListeners.add(listener);
            listener.onWindowRotation(getWindowRotation());
        }
    }

    @Override
    public void removeWindowRotationListener(WindowRotationContextHelper.WindowRotationListener listener) {
        if (listener != null && windowRotationListeners.contains(listener)) {
            windowRotationListeners.remove(listener);
            if (windowRotationListeners.isEmpty()) {
                stopRotationPolling();
            }
        }
    }

    @Override
    public void destroy() {
        // Afterwards the singleton can be reused, since the next add restarts polling.
        windowRotationListeners.clear();
        stopRotationPolling();
    }

    @Override
    @Nullable
    public Context getWindowHostActivityContext() {
        // ActivityHolder takes precedence; the lifecycle monitor is asked only when it yields no
        // activity.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            return activity;
        }
        Activity topActivity = getTopActivity();
        if (topActivity != null) {
            return topActivity;
        }
        return null;
    }

    @Override
    public int getWindowRotation() {
        Context context = getWindowHostActivityContext();
        if (context != null) {
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (manager != null) {
                // Display rotation is one of the Surface constants 0 to 3 for 0, 90, 180 and 270
                // degrees; the method returns -1 when there is no context or WindowManager.
                return manager.getDefaultDisplay().getRotation();
            }
        }
        return -1;
    }

    private void startRotationPolling() {
        // The first check runs one second after start and then every second; listeners are called
        // on ThreadExecutor's thread, not on the caller's thread.
        rotationFuture = ThreadExecutor.schedulePeriodic(new Runnable() {
            @Override
            public void run() {
                int curRotation = getWindowRotation();
                if (curRotation != lastWindowRotation) {
                    lastWindowRotation = curRotation;
                    for (WindowRotationContextHelper.WindowRotationListener listener : windowRotationListeners) {
                        listener.onWindowRotation(curRotation);
                    }
                }
            }
        }, ROTATION_CHECK_INTERVAL_MS, ROTATION_CHECK_INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    private void stopRotationPolling() {
        if (rotationFuture != null) {
            // cancel(false) lets a check already running finish, so a listener may still get one
            // call after removal.
            rotationFuture.cancel(false);
            rotationFuture = null;
        }
    }
}
