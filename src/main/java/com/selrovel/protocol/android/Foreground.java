/*
 * Singleton that decides whether the app is in the foreground and passes each change to
 * StatusCallbacks. In the main process, a set of resumed activities drives the transitions. With
 * broadcasting on, each transition is also broadcast within the package as ACTION_APP_STAT; other
 * processes register only a receiver for it and learn the state second-hand. A non-main process
 * calls sendStatusCheck to make the main process rebroadcast its state after 500 ms. The
 * constructor's callback runs first and keeps inForeground, backgroundSince and
 * wasRecentlyBackgrounded current.
 */
package com.selrovel.protocol.android;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.doraemon.utils.CommonUtils;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.util.AndroidUtils;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.SynchronizedSetFactory;

public class Foreground extends BroadcastReceiver implements Application.ActivityLifecycleCallbacks {
    /**
     * Delay before an activity stop is counted, and before a status check is answered.
     */
    public static final int CALLBACK_DELAY_MS = 500;
    public static final String ACTION_STAT = "com.selrovel.protocol.ACTION_APP_STAT";
    public static final String ACTION_STAT_CHECK = "com.selrovel.protocol.ACTION_APP_STAT_CHECK";
    public static final String EXTRA_APP_STATUS = "app-status";
    public static final String EXTRA_APP_UID = "app-uid";
    public static final String STATUS_FOREGROUND = "0";
    public static final String STATUS_BACKGROUND = "1";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile Foreground instance = null;
    public Context context;
    public volatile boolean inForeground = false;
    public volatile boolean registered = false;
    public Handler handler = null;
    /**
     * Null until registerLifecycleCallbacks creates it; the lifecycle methods that use it are
     * registered only there.
     */
    public Set<String> activeActivities = null;
    public boolean broadcastEnabled = false;
    public List<StatusCallback> callbacks = new CopyOnWriteArrayList();
    /**
     * Starts at construction time, so before the first foreground event the background duration is
     * measured from creation.
     */
    public volatile long backgroundSince = SystemClock.elapsedRealtime();
    public boolean wasRecentlyBackgrounded = false;

    private Foreground() {
        // Installed first, so its state updates run before any other callback, and later callbacks
        // already see the new isForeground value.
        this.addCallback(new StatusCallback() {
            @Override
            public void onBackground() {
                // Marks a recent background only on a real foreground-to-background transition,
                // not on a repeated background signal.
                if (Foreground.this.inForeground) {
                    Foreground.this.wasRecentlyBackgrounded = true;
                }
                Foreground.this.inForeground = false;
                Foreground.this.backgroundSince = SystemClock.elapsedRealtime();
            }

            @Override
            public void onForeground() {
                Foreground.this.wasRecentlyBackgrounded = true;
                Foreground.this.inForeground = true;
                // Zero tells getBackgroundDuration that the app is in the foreground.
                Foreground.this.backgroundSince = 0L;
            }
        });
    }

    public static Foreground getInstance() {
        if (instance == null) {
            synchronized (Foreground.class) {
                if (instance == null) {
                    instance = new Foreground();
                }
            }
        }

        return instance;
    }

    public void sendStatusCheck() {
        // Only a non-main process sends this; the main process answers through its
        // ACTION_APP_STAT_CHECK receiver.
        if (this.context != null && !AndroidUtils.isMainProcess()) {
            try {
                Intent intent = new Intent(ACTION_STAT_CHECK);
                intent.setPackage(this.context.getPackageName());
                intent.putExtra("app-uid", CommonUtils.getApplicationUid(this.context));
                this.context.sendBroadcast(intent);
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }

        }
    }

    public long getBackgroundDuration() {
        // Example: backgroundSince 1000 and elapsedRealtime 4500 give 3500 ms; 0 while in the
        // foreground.
        return this.backgroundSince <= 0L ? 0L : SystemClock.elapsedRealtime() - this.backgroundSince;
    }

    public boolean isRecentlyBackgrounded() {
        return this.wasRecentlyBackgrounded;
    }

    public void register(Application app) {
        this.initialize(app, false);
    }

    /**
     * Runs once, guarded by registered. Broadcast off: lifecycle tracking only. Broadcast on in
     * the main process: tracking plus the status-check receiver. Broadcast on elsewhere: only the
     * ACTION_APP_STAT receiver, with no handler or activity set.
     */
    public void initialize(Application app, boolean enableBroadcast) {
        if (!this.registered) {
            this.broadcastEnabled = enableBroadcast;
            if (enableBroadcast) {
                if (AndroidUtils.isMainProcess()) {
                    this.registerLifecycleCallbacks(app, true);
                } else {
                    this.registerStatusReceiver(app);
                }
            } else {
                this.registerLifecycleCallbacks(app, false);
            }

            this.registered = true;
        }
    }

    public final void registerStatusReceiver(Application app) {
        if (app != null) {
            this.context = app.getApplicationContext();
            IntentFilter filter = new IntentFilter("com.selrovel.protocol.ACTION_APP_STAT");
            // On API 34+ with target 34+, a receiver for non-system broadcasts must declare its
            // export state. Without it, registerReceiver throws SecurityException.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && CommonUtils.getTargetSdkVersion(this.context) >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                this.context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                this.context.registerReceiver(this, filter);
            }

        }
    }

    /**
     * Creates the main-looper handler and the activity set before registering for lifecycle
     * events, which use both.
     */
    public final void registerLifecycleCallbacks(Application app, boolean registerCheckReceiver) {
        if (app != null) {
            this.context = app.getApplicationContext();
            this.handler = new Handler(Looper.getMainLooper());
            this.activeActivities = SynchronizedSetFactory.create();
            app.registerActivityLifecycleCallbacks(this);
            if (registerCheckReceiver) {
                IntentFilter filter = new IntentFilter("com.selrovel.protocol.ACTION_APP_STAT_CHECK");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && CommonUtils.getTargetSdkVersion(this.context) >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    this.context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    this.context.registerReceiver(this, filter);
                }
            }

        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // An empty set means no activity was visible, so this resume is the
        // background-to-foreground edge.
        if (this.activeActivities.isEmpty()) {
            TraceLogger.info("went foreground");
            this.notifyCallbacks(true);
            this.broadcastStatus(true);
        }

        // The key is the class name plus the identity hash, so two instances of one activity class
        // count separately.
        String activityId = activity.getClass().getName() + activity.hashCode();
        this.activeActivities.add(activityId);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        final String activityId = activity.getClass().getName() + activity.hashCode();
        // Removal waits 500 ms. Example: A stops at t=0 and B resumes at t=100, so B sees a
        // non-empty set and raises no foreground event. At t=500 A leaves the set, B remains, and
        // no background event fires. Switching between activities therefore never flips the state.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Foreground.this.activeActivities.remove(activityId);
                if (Foreground.this.activeActivities.isEmpty()) {
                    TraceLogger.info("went background");
                    Foreground.this.notifyCallbacks(false);
                    Foreground.this.broadcastStatus(false);
                }

            }
        }, CALLBACK_DELAY_MS);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // A missing uid reads as 0 and is accepted; only a positive uid of another app is
            // rejected.
            int uid = intent.getIntExtra("app-uid", 0);
            if (uid > 0 && uid != CommonUtils.getApplicationUid(context)) {
                TraceLogger.infoFormatted("Broadcast from the other app: %d", uid);
            } else if ("com.selrovel.protocol.ACTION_APP_STAT".equals(intent.getAction())) {
                String state = intent.getStringExtra("app-status");
                // "1" means background and "0" means foreground; any other value is ignored.
                // Callbacks fire without rebroadcasting, so receiving processes never echo the
                // status back.
                if ("1".equals(state)) {
                    TraceLogger.info("went background");
                    this.notifyCallbacks(false);
                } else if ("0".equals(state)) {
                    TraceLogger.info("went foreground");
                    this.notifyCallbacks(true);
                }
            } else if ("com.selrovel.protocol.ACTION_APP_STAT_CHECK".equals(intent.getAction())) {
                // The check receiver is registered only in registerLifecycleCallbacks, after the
                // handler exists. The reply reflects the state 500 ms later.
                this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Foreground.this.broadcastStatus(Foreground.this.isForeground());
                    }
                }, CALLBACK_DELAY_MS);
            }
        }
    }

    public boolean isBackground() {
        return !this.inForeground;
    }

    public boolean isForeground() {
        return this.inForeground;
    }

    public final void notifyCallbacks(boolean foreground) {
        // CopyOnWriteArrayList iterates over a snapshot, so callbacks may add or remove callbacks
        // during notification. One callback's exception is logged and the rest still run.
        for (StatusCallback callback : this.callbacks) {
            if (callback != null) {
                try {
                    if (foreground) {
                        callback.onForeground();
                    } else {
                        callback.onBackground();
                    }
                } catch (Exception e) {
                    TraceLogger.errorWithThrowable("To foreground ( " + foreground + "), callback err", e);
                }
            }
        }

    }

    public void addCallback(StatusCallback callback) {
        // Skips duplicates; notifyCallbacks skips null entries.
        if (!this.callbacks.contains(callback)) {
            this.callbacks.add(callback);
        }

    }

    public final void broadcastStatus(boolean foreground) {
        // Sends nothing unless broadcasting was enabled at initialize.
        if (this.context != null && this.broadcastEnabled) {
            try {
                Intent intent = new Intent("com.selrovel.protocol.ACTION_APP_STAT");
                // Limiting the broadcast to this package and tagging it with the app uid lets
                // onReceive discard status from other apps.
                intent.setPackage(this.context.getPackageName());
                intent.putExtra("app-uid", CommonUtils.getApplicationUid(this.context));
                intent.putExtra("app-status", foreground ? "0" : "1");
                this.context.sendBroadcast(intent);
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }

        }
    }

    public void removeCallback(StatusCallback callback) {
        this.callbacks.remove(callback);
    }

    public interface StatusCallback {
        void onBackground();

        void onForeground();
    }
}
