/*
 * Every public method ends in the private show(context, text, duration). The resource variants
 * first turn the id into a string through showResource or showFormatted, and the text variants
 * pass their string straight through. Methods with different names but the same arguments and
 * duration have the same effect, so callers may use any of them.
 */
package com.taobao.taopai.business.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the recorder and editor pages: short ones for texts and string resources, long ones
 * for limits and warnings. A null context shows nothing.
 */
public class ToastUtil {

    public static void showToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * This is the int overload, so a call with a resource id lands here rather than in the String
     * version, and the id is looked up instead of being shown as a number.
     */
    public static void showToast(Context context, int resId) {
        showResource(context, resId);
    }

    public static void showToastById(Context context, int resId) {
        showResource(context, resId);
    }

    public static void showResToast(Context context, int resId) {
        showResource(context, resId);
    }

    public static void show(Context context, int resId) {
        showResource(context, resId);
    }

    /**
     * The context is checked here as well as in show, because getString needs it before there is
     * any text.
     */
    public static void showResource(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId), Toast.LENGTH_SHORT);
        }
    }

    /**
     * The args fill the resource's format placeholders through getString(int, Object...); for
     * example, a resource "%1$d s" with arg 15 shows "15 s".
     */
    public static void showFormatted(Context context, int resId, Object... args) {
        if (context != null) {
            show(context, context.getString(resId, args), Toast.LENGTH_SHORT);
        }
    }

    public static void showText(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLongText(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void showTextLong(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void showLongToast(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void showWarningToast(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    /**
     * This is the only place a Toast is built and shown, with the duration chosen by the public
     * caller.
     */
    private static void show(Context context, String text, int duration) {
        if (context != null) {
            Toast.makeText(context, text, duration).show();
        }
    }
}
