/*
 * Turns a non-negative second count into a short localized duration string, choosing seconds,
 * minutes, hours, or hours plus minutes by size. The Context overload passes string-resource
 * lambdas to the internal overload, which holds all the bucketing logic and returns null for
 * unusable input.
 */
package com.obtaren.qwnote.saas.home.utils

import android.content.Context
import com.obtaren.qwnote.saas.R

object MinutesDurationFormatter {
    private const val SECONDS_PER_MINUTE = 60.0
    private const val MINUTES_PER_HOUR = 60L
    private const val SECONDS_PER_HOUR = 3600.0

    fun formatSeconds(context: Context, seconds: Double?): String? {
        return formatSeconds(
            seconds = seconds,
            formatSeconds = { wholeSeconds -> context.getString(R.string.qwennote_home_duration_seconds, wholeSeconds) },
            formatMinutes = { wholeMinutes -> context.getString(R.string.qwennote_home_duration_minutes, wholeMinutes) },
            formatHours = { wholeHours -> context.getString(R.string.qwennote_home_duration_hours, wholeHours) },
            formatHoursMinutes = { wholeHours, remainingMinutes ->
                context.getString(R.string.qwennote_home_duration_hours_minutes, wholeHours, remainingMinutes)
            },
        )
    }

    internal fun formatSeconds(
        seconds: Double?,
        formatSeconds: (Long) -> String,
        formatMinutes: (Long) -> String,
        formatHours: (Long) -> String,
        formatHoursMinutes: (Long, Long) -> String,
    ): String? {
        if (seconds == null || seconds.isInfinite() || seconds.isNaN() || seconds < 0.0) return null

        val wholeSeconds = seconds.toLong()
        if (seconds < SECONDS_PER_MINUTE) {
            // Fractions are truncated and anything under one second shows as 1, so 0.4 reads as
            // one second rather than zero.
            return formatSeconds(wholeSeconds.takeIf { it >= 1L } ?: 1L)
        }

        // Minutes are truncated, so 119 seconds shows as 1 minute.
        val totalMinutes = wholeSeconds / MINUTES_PER_HOUR
        if (seconds < SECONDS_PER_HOUR) {
            return formatMinutes(totalMinutes)
        }

        val wholeHours = totalMinutes / MINUTES_PER_HOUR
        // Example: 3725 s gives 62 minutes, then 1 hour and 2 minutes; 7200 s gives exactly 2
        // hours and uses the hours-only form.
        val remainingMinutes = totalMinutes % MINUTES_PER_HOUR
        return if (remainingMinutes == 0L) {
            formatHours(wholeHours)
        } else {
            formatHoursMinutes(wholeHours, remainingMinutes)
        }
    }
}
