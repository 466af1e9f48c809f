package com.obtaren.qwnote.saas.home;

import unnamed.NonNull3;

/**
 * Per-account storage for the DingTalk data-sync prompt. markCompleted should make phase stop
 * returning PENDING for that account.
 */
public interface MinutesDingTalkDataSyncPersistence {
    void markCompleted(@NonNull3 String accountKey);

    @NonNull3
    MinutesDingTalkDataSyncPhase phase(@NonNull3 String accountKey);
}
