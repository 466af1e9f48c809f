/*
 * Starts services through a caller-supplied ServiceStarter, catches any Throwable, and learns from
 * slow starts. Until a persisted flag is set, each start runs synchronously and is timed, and a
 * start taking 300 ms or more sets the flag through PreferenceUtilsV2. Once the flag is set,
 * starts requested on the main thread are posted to the given handler or to a thread named
 * startService, and the caller gets the intent's component at once. The Native and non-native
 * variants differ only in which ServiceStarter method they call.
 */
package com.alibaba.android.dingtalkbase.compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtilsV2;
import com.alibaba.doraemon.androidutils.HandlerUtils;

public class StartServiceANRCompat {
    public static final int ANR_THRESHOLD_MS = 300;
    public static final String TAG = "StartServiceANRCompat";
    public static final String PREF_KEY_PREFIX = "StartServiceANRFix-";
    public static final String THREAD_NAME = "startService";
    public static volatile boolean initialized;
    public static volatile String cachedPrefKey;

    public static ComponentName startServiceGuarded(ServiceStarter starter, Intent intent) {
        return startServiceSafe(starter, intent);
    }

    public static ComponentName startServiceNativeGuarded(ServiceStarter starter, Intent intent) {
        return startServiceSafeNative(starter, intent);
    }

    public static void checkAnrThreshold(Context context, long start, long end) {
        // The values are uptime millis from the caller; for example, start 1000 and end 1300 give
        // 300, which meets the threshold and sets the flag.
        if (end - start >= ANR_THRESHOLD_MS) {
            markAnrFixed(context);
        }
    }

    public static String getPreferenceKey(Context context) {
        // Within this class the key is just the prefix, and the context argument is not read.
        if (TextUtils.isEmpty(cachedPrefKey)) {
            cachedPrefKey = PREF_KEY_PREFIX;
        }
        return cachedPrefKey;
    }

    public static boolean isAnrFixEnabled(Context context) {
        String key = getPreferenceKey(context);
        initPreferences(context);
        // Reads with a default of false, so with no stored value the timed synchronous path is
        // taken.
        return PreferenceUtilsV2.getBoolean(null, key, false, true);
    }

    public static void markAnrFixed(Context context) {
        String key = getPreferenceKey(context);
        initPreferences(context);
        PreferenceUtilsV2.putBoolean(null, key, true, true);
    }

    /**
     * PreferenceUtilsV2 receives a context only on the first call, and contexts passed on later
     * calls are ignored.
     */
    public static void initPreferences(Context context) {
        if (!initialized) {
            PreferenceUtilsV2.setContext(context);
            initialized = true;
        }
    }
    public static ComponentName startServiceWithHandlerNative(final ServiceStarter starter, Handler handler, final Intent intent) {
        // Within this class the flag is only ever set and never cleared, so one slow start keeps
        // all later calls off this branch.
        if (!isAnrFixEnabled(starter.getContext())) {
            long t1 = SystemClock.uptimeMillis();
            ComponentName cn = startServiceSafeNative(starter, intent);
            long t2 = SystemClock.uptimeMillis();
            checkAnrThreshold(starter.getContext(), t1, t2);
            return cn;
        } else if (HandlerUtils.isMainThread()) {
            Runnable r = new Runnable() {
                public void run() {
                    startServiceSafeNative(starter, intent);
                }
            };
            if (handler == null) {
                AndTools.getThread(THREAD_NAME).start(r);
            } else {
                handler.post(r);
            }
            // The real ComponentName is not known yet, so the intent's explicit component is
            // returned instead; this is null for an intent with no component set, and errors in
            // the deferred start are only logged.
            return intent == null ? null : intent.getComponent();
        } else {
            // Off the main thread the start runs inline without timing, so it can never set the
            // flag.
            ComponentName cn = startServiceSafeNative(starter, intent);
            return cn;
        }
    }

    public static ComponentName startServiceSafeNative(ServiceStarter starter, Intent intent) {
        try {
            ComponentName cn = starter.startServiceNative(intent);
            return cn;
        } catch (Throwable t) {
            Log.w(TAG, t.getLocalizedMessage(), t);
            // On failure the caller still gets the intent's component, or null when the intent
            // itself is null.
            return intent == null ? null : intent.getComponent();
        }
    }

    public static ComponentName startServiceWithHandler(final ServiceStarter starter, Handler handler, final Intent intent) {
        if (!isAnrFixEnabled(starter.getContext())) {
            long t1 = SystemClock.uptimeMillis();
            ComponentName cn = startServiceSafe(starter, intent);
            long t2 = SystemClock.uptimeMillis();
            checkAnrThreshold(starter.getContext(), t1, t2);
            return cn;
        } else if (HandlerUtils.isMainThread()) {
            Runnable r = new Runnable() {
                public void run() {
                    startServiceSafe(starter, intent);
                }
            };
            if (handler == null) {
                AndTools.getThread(THREAD_NAME).start(r);
            } else {
                handler.post(r);
            }
            return intent == null ? null : intent.getComponent();
        } else {
            ComponentName cn = startServiceSafe(starter, intent);
            return cn;
        }
    }

    public static ComponentName startServiceSafe(ServiceStarter starter, Intent intent) {
        try {
            ComponentName cn = starter.startServiceInternal(intent);
            return cn;
        } catch (Throwable t) {
            Log.w(TAG, t.getLocalizedMessage(), t);
            return intent == null ? null : intent.getComponent();
        }
    }

    /**
     * Supplies the context used for the preference flag and the two ways of starting a service
     * that the variants choose between.
     */
    public interface ServiceStarter {
        Context getContext();

        ComponentName startServiceNative(Intent intent);

        ComponentName startServiceInternal(Intent intent);
    }
}
