/*
 * Installs a wrapper around the main thread's message handler callback through reflection, and
 * reacts to events passed to it as an EventListener6. hookHandler gets the current ActivityThread,
 * reads its mH Handler and that Handler's mCallback, builds a HandlerHookCallback from the
 * previous callback and writes the wrapper back into mCallback. addCallback and removeCallback
 * forward listeners to that wrapper and do nothing until hook is set. The listener methods log
 * Intents read reflectively from the event object. onInit, onReset, onStop, onUpdate and onRelease
 * each call PendingWorkCleaner.clearPendingWork.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.Priority;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@SuppressLint("PrivateApi")
public class ActivityThreadHooker implements EventListener6 {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * before construction is visible.
     */
    public static volatile ActivityThreadHooker instance;

    /**
     * Stays null until hookHandler reaches its constructor. It blocks a second install and gates
     * listener registration.
     */
    public HandlerHookCallback hook;

    /**
     * Substring that isEnabled looks for in the event object's toString text.
     */
    public static final String badNotificationPrefix = "Bad notification posted from package";

    @Override
    public void onInit(Object obj) {
        PendingWorkCleaner.getInstance().clearPendingWork();
    }

    /**
     * Returns true only when the event text contains the marker and ServiceLocator3 yields a
     * non-null feature. A missing marker, a null feature, a null obj, or an exception from
     * toString or the lookup all give false; an exception is traced first.
     */
    @Override
    public boolean isEnabled(Object obj) {
        try {
            if (obj != null && obj.toString().contains(badNotificationPrefix)) {
                FeatureInterface featureInterface = ServiceLocator3.getInstance().getFeature();
                if (featureInterface != null) {
                    TraceUtils.trace("dingtalkbase", null, StringUtils.concat("featureInterface ", String.valueOf(true)));
                    return true;
                }else{
                    TraceUtils.trace("dingtalkbase", null, "featureInterface null, return false");
                }
            }
        } catch (Exception e) {
            TraceUtils.trace("dingtalkbase", null, StringUtils.concat("failed to get key isNotificationCrashCatch, error=", e.getMessage()));
        }

        return false;
    }

    @Override
    public void onReset(Object obj) {
        if (obj == null) {
            return;
        }
        try {
            // getDeclaredField sees only fields declared on obj's own class, not inherited ones. A
            // missing field, or a value that is not an Intent, throws; Throwable is caught so this
            // only produces a trace.
            Field argsField = obj.getClass().getDeclaredField("args");
            argsField.setAccessible(true);
            Intent intent = (Intent) argsField.get(obj);
            if (intent != null) {
                TraceUtils.trace("monitor", null, StringUtils.concat("onServiceArgs intent=", intent.toString()));
            }
        } catch (Throwable t) {
            TraceUtils.trace("monitor", null, StringUtils.concat("onServiceArgs get intent failed, error=", t.getMessage()));
        }

        // Runs whether or not the Intent was read; only a null obj skips it, through the early
        // return.
        PendingWorkCleaner.getInstance().clearPendingWork();
    }

    @Override
    public void onStart(Object obj) {
        // Both the null case and a failed field read return before logging, so intent is always
        // assigned when it is used below.
        Intent intent;
        if (obj != null) {
            try {
                Field intentField = obj.getClass().getDeclaredField("intent");
                intentField.setAccessible(true);
                intent = (Intent) intentField.get(obj);
            } catch (Throwable t) {
                TraceUtils.trace("monitor", null, StringUtils.concat("onReceiver get intent failed, error=", t.getMessage()));
                return;
            }
        }else{
            return;
        }


        if (intent != null) {
            TraceUtils.trace("monitor", null, StringUtils.concat("onReceiver intent=", intent.toString()));
        }
    }

    @Override
    public void onStop(Object obj) {
        PendingWorkCleaner.getInstance().clearPendingWork();
    }

    @Override
    public void onUpdate(Object obj) {
        PendingWorkCleaner.getInstance().clearPendingWork();
    }

    @Override
    public void onRelease(Object obj) {
        PendingWorkCleaner.getInstance().clearPendingWork();
    }

    public ActivityThreadHooker() {

    }

    /**
     * Double-checked locking: the unsynchronized check keeps later calls lock-free, and the second
     * check inside the lock stops two racing threads from each creating an instance.
     */
    public static ActivityThreadHooker getInstance() {

        if (instance == null) {
            synchronized (ActivityThreadHooker.class) {
                if (instance == null) {
                    instance = new ActivityThreadHooker();
                }
            }
        }
        return instance;
    }

    public void addCallback(EventListener6 callback) {
        if (hook != null) {
            hook.addListener(callback);
        }
    }

    /**
     * The check and the install run on a low-priority pooled thread named "ActivityThread", so the
     * caller never blocks on reflection. hookHandler runs only if checkMonitorEnabled returns
     * true.
     */
    public void startHookAsync() {
        com.alibaba.doraemon.threadpool.Thread thread = AndTools.createThread("ActivityThread");
        thread.setPriority(Priority.LOW);
        thread.start(new Runnable() {
            @Override
            public void run() {
                if (checkMonitorEnabled()) {
                    hookHandler();
                }

            }
        });
    }

    public void removeCallback(EventListener6 callback) {
        if (hook != null) {
            hook.removeListener(callback);
        }
    }

    /**
     * Returns at once if a hook already exists. Any reflective failure is traced and leaves hook
     * null.
     */
    public final void hookHandler() {
        if (hook != null) {
            return;
        }

        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method method = clazz.getDeclaredMethod("currentActivityThread");
            method.setAccessible(true);
            // currentActivityThread is static, so it is invoked with a null receiver.
            Object activityThread = method.invoke(null);
            Field mHList = clazz.getDeclaredField("mH");
            mHList.setAccessible(true);
            Handler mH = (Handler) mHList.get(activityThread);
            // The field is looked up on Handler.class because mCallback is declared there, and
            // mH's runtime class may be a subclass that does not declare it.
            Field fieldMCallBack = Handler.class.getDeclaredField("mCallback");
            fieldMCallBack.setAccessible(true);
            Object handlerCallback = fieldMCallBack.get(mH);
            // The previous callback, which may be null, goes to the wrapper's constructor before
            // the wrapper replaces it in mH.
            hook = new HandlerHookCallback((Handler.Callback) handlerCallback);
            fieldMCallBack.set(mH, hook);
        } catch (Throwable e) {
            TraceUtils.trace("dingtalkbase", null, StringUtils.concat("ActivityThread failed to hookHandler, error=", e.getMessage()));
        }

    }

    /**
     * On API level P and above, returns false without further work. Below it, calls getFeature and
     * returns false; an exception from that call is traced and also leads to false.
     */
    public final boolean checkMonitorEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return false;
        }

        try {
            ServiceLocator3.getInstance().getFeature();
            return false;

        } catch (Exception e) {
            TraceUtils.trace("dingtalkbase", null, StringUtils.concat("failed to get key isActivityThreadMonitorEnabled, error=", e.getMessage()));
        }
        return false;
    }
}
