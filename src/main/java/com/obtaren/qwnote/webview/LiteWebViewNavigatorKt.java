/*
 * Helpers for opening pages: the open-page limit for the current device class, and a lookup of the
 * FragmentActivity behind a possibly wrapped Context.
 */
package com.obtaren.qwnote.webview;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.FragmentActivity;

public final class LiteWebViewNavigatorKt {
    private static final int LIST_PAGE_LIMIT_PHONE = 15;
    private static final int LIST_PAGE_LIMIT_FOLD = 20;

    public static final int openLinkMaxPageCount(boolean isLargeScreen,
                                                 boolean hasHingeSensor) {
        // Large screens and devices with a hinge sensor both get 20 pages; all other devices get
        // 15.
        if (isLargeScreen) {
            return 20;
        }

        if (hasHingeSensor) {
            return LIST_PAGE_LIMIT_FOLD;
        }

        return LIST_PAGE_LIMIT_PHONE;
    }

    static final FragmentActivity findFragmentActivity(Context context) {
        Context ctx = context;
        // Unwraps one ContextWrapper layer per pass. Example: a theme wrapper around an activity
        // is not a FragmentActivity, so its base is checked next and returned.
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof FragmentActivity) {
                return (FragmentActivity) ctx;
            }

            Context baseContext = ((ContextWrapper) ctx).getBaseContext();
            // A wrapper whose base is itself would loop forever, so the search stops with null.
            if (baseContext == ctx) {
                return null;
            }
            baseContext.getClass();

            ctx = baseContext;
        }

        // Covers a starting context that is not a wrapper at all.
        if (ctx instanceof FragmentActivity) {
            return (FragmentActivity) ctx;
        }

        return null;
    }
}
