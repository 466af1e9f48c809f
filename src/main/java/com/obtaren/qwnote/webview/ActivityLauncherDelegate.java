/*
 * Starts an activity for a result and reports the outcome to an ActivityResultCallback.
 */
package com.obtaren.qwnote.webview;

import android.content.Intent;

import android.annotation.NonNull;

public interface ActivityLauncherDelegate {

    void startActivityForResult(@NonNull Intent intent, @NonNull ActivityResultCallback callback);
}
