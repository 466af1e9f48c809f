package com.obtaren.qwnote.saas.recordui;

/**
 * Trailing action states; exactly these three are defined.
 */
public enum MinutesRealtimeTrailingAction {
    HIDDEN,
    INCOGNITO,
    MORE;

}
