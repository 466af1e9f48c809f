/*
 * Names the two slots that the display-order helper returns as a pair.
 */
package com.obtaren.qwnote.saas.recordui;

public enum MinutesRealtimeTranslationLanguageSlot {
    SOURCE,
    TARGET
}
