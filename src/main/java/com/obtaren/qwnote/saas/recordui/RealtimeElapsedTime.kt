/*
 * Turns a millisecond duration into hour, minute and second parts, either truncated or rounded to
 * whole seconds.
 */
package com.obtaren.qwnote.saas.recordui

/**
 * 录制计时的时、分、秒分量；负数耗时被钳制在零。
 */
data class RealtimeElapsedTime(
    val hours: Long,
    val minutes: Long,
    val seconds: Long,
) {
    val includesHours: Boolean
        get() = hours > 0

    companion object {
        /**
         * Drops the sub-second part, so 1,999 ms gives 1 s.
         */
        fun fromDurationMs(durationMs: Long): RealtimeElapsedTime =
            fromTotalSeconds(durationMs.coerceAtLeast(0) / 1_000)

        /** 先将毫秒四舍五入到整秒，再拆分时钟分量。 */
        fun fromRoundedDurationMs(durationMs: Long): RealtimeElapsedTime {
            val clamped = durationMs.coerceAtLeast(0)
            // Half a second or more rounds up: 1,500 ms gives 2 s, 1,499 ms gives 1 s.
            val roundedSeconds = clamped / 1_000 + if (clamped % 1_000 >= 500) 1 else 0
            return fromTotalSeconds(roundedSeconds)
        }

        /**
         * Hours are not capped, so 90,061 s gives 25 h 1 min 1 s.
         */
        private fun fromTotalSeconds(totalSeconds: Long): RealtimeElapsedTime =
            RealtimeElapsedTime(
                hours = totalSeconds / 3_600,
                minutes = (totalSeconds % 3_600) / 60,
                seconds = totalSeconds % 60,
            )
    }
}
