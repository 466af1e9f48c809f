/*
 * Single-method callback receiving a non-null DingerRecordingStatus whenever it is invoked.
 */
package com.obtaren.qwnote.dinger;

import android.annotation.NonNull;

public interface RecordingStatusListener {
    void onRecordingStatusChanged(@NonNull DingerRecordingStatus status);
}
