/*
 * Called with a synced file for a recording.
 */
package com.obtaren.qwnote.dinger;

import android.annotation.NonNull;

public interface DingerRecordListener {
    void onRecord(@NonNull DingerSyncedFile file);
}
