/*
 * Ties callbacks and listeners to an Activity. When the context is an Activity, the object, its
 * interface type and the activity go to a callback factory (DoraemonTools or the "EVENTBUTLER"
 * artifact), and its result is returned. Otherwise the original object is returned. The methods
 * differ on null input: the wrap methods pass a null context through unchanged, while the other
 * two return null.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;

import unnamed.ResultCallback15;

public class EventButlerUtil {
    public static <T> ResultCallback15<T> wrapEventCallback(ResultCallback15<T> callback, Context context) {
        return context instanceof Activity ? (ResultCallback15<T>) DoraemonTools.newCallback(callback, ResultCallback15.class, (Activity) context) : callback;
    }

    public static <T> ApiEventListener<T> wrapApiListener(ApiEventListener<T> listener, Context context) {
        return context instanceof Activity ? DoraemonTools.newCallback(listener, ApiEventListener.class, (Activity) context) : listener;
    }

    /**
     * Returns null whenever either argument is null, even when raw itself is non-null.
     */
    public static <T> T newCallback2(Object raw, Class<T> clazz, Activity activity) {
        if (raw == null || activity == null) {
            return null;
        }

        return ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(raw, clazz, activity);
    }

    /**
     * Binds the callback to the activity when the context is one, otherwise returns the raw object.
     */
    public static <T> T newCallbackOrSelf(Object raw, Class<T> clazz, Context activity) {
        if (raw == null || activity == null) {
            return null;
        }

        if (activity instanceof Activity) {
            return ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(raw, clazz, (Activity) activity);
        }
        // The unchecked cast is erased, so a raw object that does not implement clazz only fails
        // with ClassCastException where the caller uses it.
        return (T) raw;
    }
}
