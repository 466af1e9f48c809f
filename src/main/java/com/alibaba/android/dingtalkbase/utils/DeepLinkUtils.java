/*
 * Holds one deep-link Uri to open later: it is stored and read only on the main thread, and
 * openPendingDeepLink launches it as an ACTION_VIEW intent limited to this app's package, in a new
 * task with CLEAR_TOP.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.dingtalkbase.bizframework.Preconditions;

public class DeepLinkUtils {
    public static Uri pendingUri;

    public static Uri getPendingUri() {
        Preconditions.assertMainThread();
        return pendingUri;
    }

    public static void setPendingUri(Uri uri) {
        Preconditions.assertMainThread();
        pendingUri = uri;
    }

    public static void openPendingDeepLink(Context context) {
        if (pendingUri != null && context != null) {
            Preconditions.assertMainThread();
            Intent intent = new Intent(Intent.ACTION_VIEW, pendingUri);
            intent.setPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            // Cleared after launching so the link opens only once.
            pendingUri = null;
        }
    }
}
