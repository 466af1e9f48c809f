/*
 * Shows a toast on the main thread and suppresses a repeat of the same text for about two seconds
 * after it is shown. Both show overloads drop a null context or empty text. The six-argument form
 * moves the work to the main thread, and showInternal keeps the duplicate check in the static
 * sLastText before building and showing the toast.
 */
package com.alibaba.doraemon.androidutils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

@Deprecated
public class ToastUtils {
    /**
     * -1 means keep the toast's default gravity; showNormalToast calls setGravity for any other
     * value.
     */
    private static final int TOAST_DEFAULT_GRAVITY = -1;
    private static final String CLASS_NAME_NOTIFICATION_MANAGER = "android.app.INotificationManager";

    private static final String FIELD_NAME_TOAST_SERVICE = "sService";

    private static final String METHOD_NAME_TOAST_GET_SERVICE = "getService";
    private static final String METHOD_NAME_ENQUEUE_TOAST = "enqueueToast";
    private static final String METHOD_NAME_ENQUEUE_TOAST_EX = "enqueueToastEx";
    private static Object sNotificationManagerProxy;
    private static String sLastText;

    public static void show(final Context context, final String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        show(context, text, TOAST_DEFAULT_GRAVITY, 0, 0, Toast.LENGTH_SHORT);
    }

    /**
     * 在主线程中显示Toast
     *
     * @param text      文本信息
     * @param gravity   重力
    */
    public static void show(final Context context, final String text, final int gravity, final int x, final int y, final int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The posted Runnable captures the final arguments, so showInternal, and with it
        // sLastText, runs only on the thread HandlerUtils treats as main.
        if (HandlerUtils.isMainThread()) {
            showInternal(context, text, gravity, x, y, duration);
        } else {
            HandlerUtils.getMainLooperHandler().post(
                new Runnable() {
                    @Override
                    public void run() {
                        showInternal(context, text, gravity, x, y, duration);
                    }
                }
            );
        }
    }

    private static void showInternal(final Context context, final String text, final int gravity, final int x, final int y, final int duration) {
        // Example: "Saved" shown at 0 ms sets sLastText; another "Saved" at 1000 ms matches and
        // returns; the reset posted for 2000 ms empties sLastText, so "Saved" at 2500 ms shows
        // again. A different text is never held back by this check.
        if (TextUtils.equals(text, sLastText)) {
            return;
        }
        sLastText = text;
        showNormalToast(context, text, gravity, x, y, duration);
        HandlerUtils.getMainLooperHandler().postDelayed(
            new Runnable() {
                @Override
                public void run() {
                    sLastText = "";
                }
            },
            2000
        );
    }

    private static void showNormalToast(final Context context, final String text, final int gravity, final int x, final int y, final int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        if (-1 != gravity) {
            toast.setGravity(gravity, x, y);
        }
        // A Throwable from show is printed and dropped, but sLastText is already set, so the same
        // text stays blocked until the reset runs.
        try {
            toast.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
