package com.obtaren.qwnote.webview;

import android.content.Intent;

import unnamed.NonNullMarker;

public interface ActivityLauncherDelegate {

    /**
     * The callback receives the launched activity's result code and its returned data.
     */
    void startActivityForResult(@NonNullMarker Intent intent, @NonNullMarker ActivityResultCallback callback);
}
