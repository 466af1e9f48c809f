/*
 * Marks a voiceprint's origin as APP or A1, with no further data.
 */
package com.obtaren.qwnote.saas.voiceprint;

public enum VoicePrintSource {
    APP,
    A1
}
