/*
 * Value type for an audio file whose constructor throws IllegalArgumentException if any field is
 * out of range.
 */
package com.obtaren.qwnote.paas.record

data class RealtimeMinutesAudioFile(
    val fid: Long,
    val path: String,
    val durationMs: Long,
    val sizeBytes: Long,
) {
    init {
        require(fid > 0L) { "fid must be positive" }
        require(path.isNotBlank()) { "path is empty" }
        require(durationMs >= 0L) { "durationMs must not be negative" }
        // Zero-byte files are rejected, but a zero duration is accepted.
        require(sizeBytes > 0L) { "sizeBytes must be positive" }
    }
}
