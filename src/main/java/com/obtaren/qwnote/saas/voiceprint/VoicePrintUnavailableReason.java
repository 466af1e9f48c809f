/*
 * Reasons voiceprint recording is unavailable: MINUTES_RECORDING or AUDIO_IN_USE.
 */
package com.obtaren.qwnote.saas.voiceprint;

public enum VoicePrintUnavailableReason {
    MINUTES_RECORDING,
    AUDIO_IN_USE
}
