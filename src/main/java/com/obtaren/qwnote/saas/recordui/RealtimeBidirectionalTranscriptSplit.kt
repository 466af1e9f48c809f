/*
 * Pairs a top and a bottom transcript list into one value.
 */
package com.obtaren.qwnote.saas.recordui

import com.obtaren.qwnote.paas.record.RealtimeTranscript

data class RealtimeBidirectionalTranscriptSplit(
    val top: List<RealtimeTranscript>,
    val bottom: List<RealtimeTranscript>,
)
