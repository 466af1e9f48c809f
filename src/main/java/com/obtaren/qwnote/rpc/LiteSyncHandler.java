package com.obtaren.qwnote.rpc;

import unnamed.bn8;

/**
 * Receives push messages that should trigger a sync.
 */
public interface LiteSyncHandler {
    void onSync(@bn8 LitePushMessage message);
}
