package com.obtaren.qwnote.dinger;

import unnamed.NonNull3;

public interface DingerFileSyncStateListener {
    /**
     * Called with the file sync state each time it changes.
     */
    void onFileSyncStateChanged(@NonNull3 DingerFileSyncState fileSyncState);
}
