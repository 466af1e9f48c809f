/*
 * Callback invoked with one LitePushMessage per call.
 */
package com.obtaren.qwnote.rpc;

import android.annotation.NonNull;

public interface LitePushCallback {
    void onMessage(@NonNull LitePushMessage message);
}
