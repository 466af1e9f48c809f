package com.obtaren.qwnote.paas.offline;

import java.util.List;

import unnamed.NonNull3;

public interface OfflineMinutesTaskStore {
    /**
     * save and remove report through their boolean result. loadAll is declared non-null.
     */
    boolean save(@NonNull3 OfflineMinutesTask task);

    boolean remove(@NonNull3 String taskId);

    @NonNull3
    List<OfflineMinutesTask> loadAll();
}
