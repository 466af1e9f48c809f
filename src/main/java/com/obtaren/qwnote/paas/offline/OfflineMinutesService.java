/*
 * Describes an offline minutes service. It submits one request or a batch, retries or cancels
 * tasks by id, and finds a task by its output attachment key or lists all of them. It also adds
 * and removes state and progress listeners, and is shut down with close.
 */
package com.obtaren.qwnote.paas.offline;

import java.util.List;

import android.annotation.NonNull;
import android.annotation.Nullable;

public interface OfflineMinutesService {
    @NonNull
    OfflineMinutesTask submit(@NonNull OfflineMinutesRequest request);

    @NonNull
    OfflineMinutesBatchResult submitAll(@NonNull List<OfflineMinutesRequest> requests);

    boolean retry(@NonNull String taskId);

    boolean cancel(@NonNull String taskId);

    /**
     * Nullable, so a key that matches no task gives null.
     */
    @Nullable
    OfflineMinutesTask task(@NonNull String outputAttachmentKey);

    @NonNull
    List<OfflineMinutesTask> tasks();

    void addStateListener(@NonNull OfflineMinutesStateListener listener);

    void removeStateListener(@NonNull OfflineMinutesStateListener listener);

    void addProgressListener(@NonNull OfflineMinutesProgressListener listener);

    void removeProgressListener(@NonNull OfflineMinutesProgressListener listener);

    void close();
}
