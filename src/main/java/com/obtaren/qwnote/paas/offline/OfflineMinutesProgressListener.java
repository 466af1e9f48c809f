package com.obtaren.qwnote.paas.offline;

import unnamed.NonNull3;

public interface OfflineMinutesProgressListener {
    /**
     * Receives the task together with its progress as an integer percentage.
     */
    void onProgressChanged(@NonNull3 OfflineMinutesTask task, int progressPercent);
}
