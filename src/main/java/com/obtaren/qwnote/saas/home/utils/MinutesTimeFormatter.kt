/*
 * Builds a creation-time label of a date part, a space, and the time in the device's 12- or
 * 24-hour style. The date part is "today" or "yesterday" when relative days are enabled and apply.
 * Otherwise it is a locale date in medium or month-day form. Both parts use the default time zone
 * and the first configured locale.
 */
package com.obtaren.qwnote.saas.home.utils

import android.content.Context
import androidx.core.os.ConfigurationCompat
import com.obtaren.qwnote.saas.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object MinutesTimeFormatter {
    fun formatCreatedAt(
        context: Context,
        epochMillis: Long,
        compactDate: Boolean,
        includeRelativeDay: Boolean = true,
    ): String {
        // Zero or negative timestamps are treated as missing.
        if (epochMillis <= 0L) {
            return context.getString(R.string.qwennote_home_time_unknown)
        }

        val locale = ConfigurationCompat.getLocales(context.resources.configuration)[0] ?: Locale.getDefault()
        val timeZone = TimeZone.getDefault()
        val today = Calendar.getInstance(timeZone, locale)
        val itemTime = Calendar.getInstance(timeZone, locale).apply { timeInMillis = epochMillis }
        val displayTime = Date(epochMillis)
        val datePrefix = when {
            !includeRelativeDay -> null
            today.isSameDay(itemTime) -> context.getString(R.string.qwennote_common_today)
            // This moves today back one day in place, so it must run only after the same-day
            // check.
            today.apply { add(Calendar.DAY_OF_YEAR, -1) }.isSameDay(itemTime) -> {
                context.getString(R.string.qwennote_common_yesterday)
            }

            else -> null
        } ?: run {
            val dateFormat = if (compactDate) {
                DateFormat.getDateInstance(DateFormat.MEDIUM, locale)
            } else {
                SimpleDateFormat(
                    android.text.format.DateFormat.getBestDateTimePattern(locale, "MMMd"),
                    locale,
                )
            }
            dateFormat.timeZone = timeZone
            dateFormat.format(displayTime)
        }
        val timeFormat = android.text.format.DateFormat.getTimeFormat(context)
        timeFormat.timeZone = timeZone
        val timePart = timeFormat.format(displayTime)

        return listOf(datePrefix, timePart).joinToString(" ")
    }

    /**
     * Days match only when era, year and day-of-year all agree, so the same date in different
     * years never matches.
     */
    private fun Calendar.isSameDay(other: Calendar): Boolean {
        return get(Calendar.ERA) == other.get(Calendar.ERA) &&
            get(Calendar.YEAR) == other.get(Calendar.YEAR) &&
            get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)
    }
}
