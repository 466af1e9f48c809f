/*
 * Handle returned by MinutesDingTalkDataSyncTimer.start; cancel is its only operation.
 */
package com.obtaren.qwnote.saas.home;

public interface MinutesDingTalkDataSyncTimerTask {
    void cancel();
}
