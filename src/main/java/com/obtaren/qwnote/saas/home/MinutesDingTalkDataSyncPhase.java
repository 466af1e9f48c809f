/*
 * PENDING when an account's stored pending flag is set, otherwise HIDDEN.
 */
package com.obtaren.qwnote.saas.home;

public enum MinutesDingTalkDataSyncPhase {
    PENDING,
    HIDDEN
}
