package com.obtaren.qwnote.paas.offline;

import unnamed.NonNull3;

public interface OfflineMinutesStateListener {
    /**
     * Receives the task and the state it has just entered.
     */
    void onStateEntered(@NonNull3 OfflineMinutesTask task, @NonNull3 OfflineMinutesState state);
}
