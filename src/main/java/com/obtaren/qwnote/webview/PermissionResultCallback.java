/*
 * Receives a permission request's overall grant flag plus the result for each permission.
 */
package com.obtaren.qwnote.webview;

import java.util.Map;

import android.annotation.NonNull;

public interface PermissionResultCallback {

    void onResult(boolean allGranted, @NonNull Map<String, Boolean> results);
}
