package com.obtaren.qwnote.dinger;

import unnamed.NonNull3;

public interface DingerRecordListener {
    /**
     * Called with a synced file that a recording produced.
     */
    void onRecord(@NonNull3 DingerSyncedFile file);
}
