/*
 * Called when a synced file of a session is ready locally.
 */
package com.obtaren.qwnote.dinger;

import android.annotation.NonNull;

public interface DingerLocalFileListener {
    void onLocalFileReady(@NonNull DingerSession session, @NonNull DingerSyncedFile file);
}
