/*
 * Holds large intent payloads in one process-wide cache and reads them back ahead of the real
 * intent extras. The put methods store a value under its key. The get methods return the cached
 * value only when its runtime type matches the requested kind; otherwise they fall back to the
 * intent through the IntentUtils safe getters. Entries are keyed by name alone, not by intent, so
 * any intent asked for a key gets the same cached value. getCache lazily creates the cache and
 * registers it for app-state callbacks.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.AppStateCache;

public class ShareIntentUtils {

    /**
     * Volatile so the double-checked creation in getCache publishes a fully built cache to other
     * threads.
     */
    public static volatile AppStateCache<String, Object> cache;
    /**
     * Set only once registration with the lifecycle monitor has actually succeeded.
     */
    public static volatile boolean registered;

    public static byte[] getByteArrayExtra(Intent intent, String key) {
        if (intent == null || TextUtils.isEmpty(key)) {
            return null;
        }

        Object val = getCache().get(key);
        if (val instanceof byte[]) {
            return (byte[]) val;
        }
        return IntentUtils.getByteArrayExtraSafe(intent, key);
    }

    public static Parcelable[] getParcelableArrayExtra(Intent intent, String key) {
        if (intent == null || TextUtils.isEmpty(key)) {
            return null;
        }

        Object val = getCache().get(key);
        if (val instanceof Parcelable[]) {
            return (Parcelable[]) val;
        }
        return IntentUtils.getParcelableArrayExtraSafe(intent, key);
    }

    public static <T extends Parcelable> ArrayList<T> getParcelableArrayListExtra(Intent intent, String key) {
        if (intent == null || TextUtils.isEmpty(key)) {
            return null;
        }

        Object val = getCache().get(key);
        // Any ArrayList passes this check and the element type is not verified. A list cached
        // under this key by other means is returned as is.
        if (val instanceof ArrayList) {
            return (ArrayList<T>) val;
        }
        return IntentUtils.getParcelableArrayListExtraSafe(intent, key);
    }

    public static Parcelable getParcelableExtra(Intent intent, String key) {
        if (intent == null || TextUtils.isEmpty(key)) {
            return null;
        }

        Object val = getCache().get(key);
        if (val instanceof Parcelable) {
            return (Parcelable) val;
        }
        return IntentUtils.getParcelableExtraSafe(intent, key);
    }

    /**
     * Strings, byte arrays and ArrayLists are all Serializable. A cached value stored through
     * putString or putByteArray is therefore also returned here.
     */
    public static Serializable getSerializableExtra(Intent intent, String key) {
        if (intent == null || TextUtils.isEmpty(key)) {
            return null;
        }

        Object val = getCache().get(key);
        if (val instanceof Serializable) {
            return (Serializable) val;
        }
        return IntentUtils.getSerializableExtraSafe(intent, key);
    }

    /**
     * An empty key or null data is ignored silently, so nothing is cached and later reads fall
     * back to the intent.
     */
    public static void putParcelable(String key, Parcelable data) {
        if (!TextUtils.isEmpty(key) && data != null) {
            getCache().put(key, data);
        }
    }

    public static void putSerializable(String key, Serializable data) {
        if (!TextUtils.isEmpty(key) && data != null) {
            getCache().put(key, data);
        }
    }

    public static void putString(String key, String data) {
        if (!TextUtils.isEmpty(key) && data != null) {
            getCache().put(key, data);
        }
    }

    /**
     * Empty lists are not cached either, so reading that key goes to the intent instead.
     */
    public static void putParcelableArrayList(String key, ArrayList<? extends Parcelable> list) {
        if (!TextUtils.isEmpty(key) && list != null && !list.isEmpty()) {
            getCache().put(key, list);
        }
    }

    public static void putByteArray(String key, byte[] data) {
        if (!TextUtils.isEmpty(key) && data != null && data.length != 0) {
            getCache().put(key, data);
        }
    }

    public static void putParcelableArray(String key, Parcelable[] data) {
        if (!TextUtils.isEmpty(key) && data != null && data.length != 0) {
            getCache().put(key, data);
        }
    }

    public static boolean hasExtra(Intent intent, String name) {
        // True if either the intent or the shared cache has the name, whatever the stored type. A
        // getter may still return null when the types do not match.
        return !(intent == null || TextUtils.isEmpty(name)) && (intent.hasExtra(name) || getCache().containsKey(name));
    }

    public static String getStringExtra(Intent intent, String key) {
        if (intent == null || TextUtils.isEmpty(key)) {
            return null;
        }

        Object val = getCache().get(key);
        if (val instanceof String) {
            return (String) val;
        }
        return IntentUtils.getStringExtraSafe(intent, key);
    }

    /**
     * Both steps lock on IntentUtils.class rather than this class. Registration is retried on
     * every call until Doraemon has a context and the LIFECYCLE artifact exists, so an early call
     * can return a cache that is not yet registered.
     */
    public static AppStateCache<String, Object> getCache() {
        if (cache == null) {
            synchronized (IntentUtils.class) {
                if (cache == null) {
                    cache = new AppStateCache<>(30);
                }
            }
        }

        if (!registered) {
            synchronized (IntentUtils.class) {
                if (!registered) {
                    Object context = Doraemon.getContext();
                    if (context != null) {
                        LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
                        if (lifecycleMonitor != null) {
                            lifecycleMonitor.registerAppStateListener(cache);
                            registered = true;
                        }
                    }
                }
            }
        }

        return cache;
    }
}
