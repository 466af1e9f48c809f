/*
 * Callback interface that is handed a pushed message to sync on.
 */
package com.obtaren.qwnote.rpc;

import android.annotation.NonNull;

public interface LiteSyncHandler {
    void onSync(@NonNull LitePushMessage message);
}
