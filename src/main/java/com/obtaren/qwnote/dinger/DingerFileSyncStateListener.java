/*
 * Receives the new file sync state each time it changes.
 */
package com.obtaren.qwnote.dinger;

import android.annotation.NonNull;

public interface DingerFileSyncStateListener {
    void onFileSyncStateChanged(@NonNull DingerFileSyncState fileSyncState);
}
