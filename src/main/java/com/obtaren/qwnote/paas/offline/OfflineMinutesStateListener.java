/*
 * Callback that receives a task and the state it has just entered.
 */
package com.obtaren.qwnote.paas.offline;

import android.annotation.NonNull;

public interface OfflineMinutesStateListener {
    void onStateEntered(@NonNull OfflineMinutesTask task, @NonNull OfflineMinutesState state);
}
