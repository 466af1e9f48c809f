/*
 * Parses an @-separated codec descriptor into a stream format. Each missing, non-numeric or
 * non-positive field is replaced with a fixed default.
 */
package com.obtaren.qwnote.dinger.record

/**
 * 录音流格式。
 */
internal data class RecordStreamFormat(
    /** 编解码器 */
    val codec: String,
    /** 输入采样率（Hz，默认 16000） */
    val inputSampleRate: Int,
    /** 采样率（Hz，默认 48000） */
    val sampleRate: Int,
    /** 单帧大小，默认 0 */
    val frameSize: Int,
    /** 声道数（1=单声道, 2=立体声） */
    val channels: Int,
    /** 位深（如 16） */
    val bits: Int,
    /** 码率，0 表示未提供 */
    val bitRate: Int
) {
    companion object {
        /**
         * 解析 codec 字符串。
         *
         * 格式：`{codec}@{inputRate}@{sampleRate}@{frameSize}@{channels}@{bits}@{bitRate}`。
         *
         * ### 默认值逻辑
         * - codec：pcm
         * - inputSampleRate：16000，sampleRate：48000，frameSize：0，channels：1，bits：16，bitRate：0
         * - 缺失、无法解析或不大于 0 的数值取默认值
         */
        fun parse(codecString: String?): RecordStreamFormat {
            // A null input yields an empty list, so every field takes its default; spaces around
            // each part are trimmed before parsing.
            val parts = codecString?.split("@")?.map { it.trim() }.orEmpty()
            val codec = parts.getOrNull(0)?.takeIf { it.isNotEmpty() } ?: "pcm"
            val inputSampleRate = parts.getOrNull(1)?.toIntOrNull()?.takeIf { it > 0 } ?: 16000
            val sampleRate = parts.getOrNull(2)?.toIntOrNull()?.takeIf { it > 0 } ?: 48000
            // For example, "opus@@0@320" gives codec opus and inputSampleRate 16000 from the empty
            // part. It gives sampleRate 48000 because 0 is not positive, and frameSize 320. The
            // rest take defaults: channels 1, bits 16, bitRate 0.
            val frameSize = parts.getOrNull(3)?.toIntOrNull()?.takeIf { it > 0 } ?: 0
            val channels = parts.getOrNull(4)?.toIntOrNull()?.takeIf { it > 0 } ?: 1
            val bits = parts.getOrNull(5)?.toIntOrNull()?.takeIf { it > 0 } ?: 16
            // Parts beyond the seventh are ignored.
            val bitRate = parts.getOrNull(6)?.toIntOrNull()?.takeIf { it > 0 } ?: 0
            return RecordStreamFormat(
                codec = codec,
                inputSampleRate = inputSampleRate,
                sampleRate = sampleRate,
                frameSize = frameSize,
                channels = channels,
                bits = bits,
                bitRate = bitRate
            )
        }
    }
}
