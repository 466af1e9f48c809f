package com.obtaren.qwnote.webview;

import java.util.Map;

import unnamed.NonNullMarker;

public interface PermissionResultCallback {

    /**
     * results is never null.
     */
    void onResult(boolean allGranted, @NonNullMarker Map<String, Boolean> results);
}
