/*
 * Result of voicePrintSheetTarget: NONE hides the sheet, RECORD shows the recording one.
 */
package com.obtaren.qwnote.saas.voiceprint;

public enum VoicePrintSheetTarget {
    NONE,
    RECORD
}
