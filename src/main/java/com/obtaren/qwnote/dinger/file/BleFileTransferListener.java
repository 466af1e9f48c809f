/*
 * Callbacks for per-file transfer events, each tagged with an index and total: completion with the
 * synced file, an error with a code and message, or progress with a speed.
 */
package com.obtaren.qwnote.dinger.file;

import com.obtaren.qwnote.dinger.DingerSyncedFile;

import android.annotation.NonNull;

public interface BleFileTransferListener {
   void onFileComplete(int index, int total, @NonNull DingerSyncedFile file);

   void onFileError(long fid, int index, int total, @NonNull String errorCode, @NonNull String message);

   void onFileProgress(long fid, int index, int total, int progress, long speed);
}
