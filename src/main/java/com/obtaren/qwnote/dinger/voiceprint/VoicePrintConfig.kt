/*
 * Holds the voiceprint settings produced by VoicePrintConfigService.query.
 */
package com.obtaren.qwnote.dinger.voiceprint

data class VoicePrintConfig(
    val enabled: Boolean,
    val hasRecord: Boolean,
    val readText: String,
    val hitGray: Boolean,
)
