/*
 * Attaches and detaches ViewTreeObserver.OnGlobalLayoutListener callbacks, either on the observer
 * of an Activity window's decor view or on an observer the caller supplies. Every method returns
 * without action when its Activity, observer or listener argument is null, so callers can pass
 * values straight through. The Activity variants look the observer up at call time, and
 * removeActivityLayoutListener routes through removeLayoutListenerCompat.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.alibaba.doraemon.Doraemon;

import unnamed.ExceptionHelper3;

public class GlobalLayoutListenerUtil {

    /**
     * 添加对Activity的窗口的根布局的监听
     *
     * @param activity 希望添加的Activity
     * @param listener 布局变换的回调
     */
    public static void addActivityLayoutListener(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        // With no window nothing is registered; ExceptionHelper3.fail is reached only when
        // Doraemon.getRunningMode() returns 1, otherwise the miss is silent.
        Window window = activity.getWindow();
        if (window != null) {
            ViewTreeObserver ob = window.getDecorView().getViewTreeObserver();
            ob.addOnGlobalLayoutListener(listener);
        } else {
            if (Doraemon.getRunningMode() == 1) {
                ExceptionHelper3.fail("Window is null.");
            }
        }
    }

    public static void addObserverLayoutListener(ViewTreeObserver ob, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (ob == null || listener == null) {
            return;
        }

        ob.addOnGlobalLayoutListener(listener);
    }

    /**
     * 去监听Activity对应的Window的根布局的变化
     *
     * @param activity 希望去除监听的Activity
     * @param listener 布局变换的回调
     */
    public static void removeActivityLayoutListener(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (activity == null || listener == null) {
            return;
        }

        if (activity.getWindow() != null) {
            // The observer is fetched fresh from the decor view rather than kept from the add
            // call; the null-window case mirrors addActivityLayoutListener.
            ViewTreeObserver ob = activity.getWindow().getDecorView().getViewTreeObserver();
            removeLayoutListenerCompat(ob, listener);
        } else {
            if (Doraemon.getRunningMode() == 1) {
                ExceptionHelper3.fail("Window is null.");
            }
        }
    }

    public static void removeObserverLayoutListener(ViewTreeObserver ob, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (ob == null || listener == null) {
            return;
        }
        ob.removeOnGlobalLayoutListener(listener);
    }

    /**
     * removeOnGlobalLayoutListener exists only from API 16 (Jelly Bean), which the TargetApi
     * annotation declares; removeLegacyLayoutListener uses the method available on older levels.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void removeLayoutListenerCompat(ViewTreeObserver ob, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (ob == null || listener == null) {
            return;
        }
        ob.removeOnGlobalLayoutListener(listener);
    }

    public static void removeLegacyLayoutListener(ViewTreeObserver ob, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (ob == null || listener == null) {
            return;
        }
        // removeGlobalOnLayoutListener is the older, deprecated name for the same removal and is
        // present on all API levels.
        ob.removeGlobalOnLayoutListener(listener);
    }
}
