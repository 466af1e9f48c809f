/*
 * Declares BIDIRECTIONAL_REQUIRES_SPLIT as its only adjustment value.
 */
package com.obtaren.qwnote.saas.recordui;

public enum MinutesRealtimeTranslationViewModeAdjustment {
    BIDIRECTIONAL_REQUIRES_SPLIT
}
