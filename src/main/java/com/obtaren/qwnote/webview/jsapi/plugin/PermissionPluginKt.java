/*
 * Finds the FragmentActivity behind a Context by unwrapping ContextWrapper layers through
 * getBaseContext, returning null when none is found.
 */
package com.obtaren.qwnote.webview.jsapi.plugin;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.FragmentActivity;

public final class PermissionPluginKt {
    static final FragmentActivity findFragmentActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof FragmentActivity) {
                return (FragmentActivity) current;
            }
            Context baseContext = ((ContextWrapper) current).getBaseContext();
            // A wrapper whose base context is itself would loop forever, so the walk stops there;
            // a null base ends the loop as well.
            if (baseContext == current) {
                break;
            }
            current = baseContext;
        }
        if (current instanceof FragmentActivity) {
            return (FragmentActivity) current;
        }
        return null;
    }
}
