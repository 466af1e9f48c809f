/*
 * Per-account read and update of whether the data-sync prompt is pending.
 */
package com.obtaren.qwnote.saas.home;

import android.annotation.NonNull;

public interface MinutesDingTalkDataSyncPersistence {
    void markCompleted(@NonNull String accountKey);

    @NonNull
    MinutesDingTalkDataSyncPhase phase(@NonNull String accountKey);
}
