package com.obtaren.qwnote.webview;

import android.content.Intent;

import unnamed.NullableMarker;

public interface ActivityResultCallback {

    /**
     * data is null when the finished activity returned no intent.
     */
    void onResult(int resultCode, @NullableMarker Intent data);
}
