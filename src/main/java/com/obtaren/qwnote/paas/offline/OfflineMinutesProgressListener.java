/*
 * Callback that receives a task and its progress as an integer percentage.
 */
package com.obtaren.qwnote.paas.offline;

import android.annotation.NonNull;

public interface OfflineMinutesProgressListener {
    void onProgressChanged(@NonNull OfflineMinutesTask task, int progressPercent);
}
