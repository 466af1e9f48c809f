/*
 * Stores tasks: save and remove return a boolean result, and loadAll returns the stored tasks as a
 * list.
 */
package com.obtaren.qwnote.paas.offline;

import java.util.List;

import android.annotation.NonNull;

public interface OfflineMinutesTaskStore {
    boolean save(@NonNull OfflineMinutesTask task);

    boolean remove(@NonNull String taskId);

    @NonNull
    List<OfflineMinutesTask> loadAll();
}
