/*
 * Checked exception for failed sync actions that may carry the SyncError behind the failure, with
 * a message built from that error's code and reason.
 */
package com.alibaba.wukong.syncv2;

import com.alibaba.android.sync.SyncError;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Thrown when sync action fails.
 */
public class SyncException extends Exception {
    @Nullable
    private SyncError mSyncError;

    public SyncException(@NonNull SyncError error) {
        super("code: " + error.code + ", reason:" + error.reason);
        mSyncError = error;
    }

    @Nullable
    public SyncError getSyncError() {
        return mSyncError;
    }

    /**
     * Leaves mSyncError null, so getSyncError returns null for exceptions built from a plain
     * message.
     */
    public SyncException(String message) {
        super(message);
    }
}
