/*
 * Receives an activity's result code and its optional result Intent.
 */
package com.obtaren.qwnote.webview;

import android.content.Intent;

import android.annotation.Nullable;

public interface ActivityResultCallback {

    void onResult(int resultCode, @Nullable Intent data);
}
