package com.obtaren.qwnote.paas.offline;

import java.util.List;

import unnamed.NonNull3;
import unnamed.Nullable2;

/**
 * Accepts requests as tasks and lets callers follow each task through state and progress
 * listeners.
 */
public interface OfflineMinutesService {
    @NonNull3
    OfflineMinutesTask submit(@NonNull3 OfflineMinutesRequest request);

    @NonNull3
    OfflineMinutesBatchResult submitAll(@NonNull3 List<OfflineMinutesRequest> requests);

    boolean retry(@NonNull3 String taskId);

    boolean cancel(@NonNull3 String taskId);

    /**
     * Keyed by output attachment key rather than by task id, and may return null.
     */
    @Nullable2
    OfflineMinutesTask task(@NonNull3 String outputAttachmentKey);

    @NonNull3
    List<OfflineMinutesTask> tasks();

    void addStateListener(@NonNull3 OfflineMinutesStateListener listener);

    void removeStateListener(@NonNull3 OfflineMinutesStateListener listener);

    void addProgressListener(@NonNull3 OfflineMinutesProgressListener listener);

    void removeProgressListener(@NonNull3 OfflineMinutesProgressListener listener);

    void close();
}
