/*
 * Builds default realtime-minutes titles from a timestamp formatted to the minute in the default
 * locale plus a localized suffix; the Context overload only looks up that suffix.
 */
package com.obtaren.qwnote.paas.record

import android.content.Context
import com.obtaren.qwnote.paas.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal object MinutesHelper {

    private const val DEFAULT_REALTIME_TITLE_PATTERN = "yyyy-MM-dd HH:mm"

    fun buildDefaultRealtimeMinutesTitle(
        context: Context,
        timeMillis: Long = System.currentTimeMillis(),
    ): String {
        val suffix = context.getString(R.string.qwennote_dinger_recording_file_name)
        return buildDefaultRealtimeMinutesTitle(timeMillis = timeMillis, suffix = suffix)
    }

    internal fun buildDefaultRealtimeMinutesTitle(timeMillis: Long, suffix: String): String {
        val formatter = SimpleDateFormat(DEFAULT_REALTIME_TITLE_PATTERN, Locale.getDefault())
        // The time is rendered in the device's default time zone, and one space separates it from
        // the suffix.
        return "${formatter.format(Date(timeMillis))} $suffix"
    }
}
