/*
 * The prompt shows only for a qualifying account not yet prompted: (true, false) gives true.
 */
package com.obtaren.qwnote.saas.home;

public final class MinutesDingTalkDataSyncViewModelKt {
    public static final boolean shouldShowDingTalkDataSync(boolean isDingTalkAccount, boolean promptTriggered) {
        return isDingTalkAccount && !promptTriggered;
    }
}
