/*
 * Receives a list of file upload task snapshots on each update.
 */
package com.obtaren.qwnote.dinger;

import java.util.List;

import android.annotation.NonNull;

public interface DingerFileUploadTaskStateListener {
    void onFileUploadTasksChanged(@NonNull List<DingerFileUploadTaskSnapshot> snapshot);
}
