/*
 * Outcome reported when the voiceprint flow closes, with an optional block reason.
 */
package com.obtaren.qwnote.saas.voiceprint

data class VoicePrintExitState(
    val enabled: Boolean,
    val hasRecord: Boolean,
    val unavailableReason: VoicePrintUnavailableReason? = null,
)
