package com.obtaren.qwnote.dinger;

import unnamed.NonNull3;

public interface DingerLocalFileListener {
    /**
     * Passes both the owning session and the synced file that is ready.
     */
    void onLocalFileReady(@NonNull3 DingerSession session, @NonNull3 DingerSyncedFile file);
}
