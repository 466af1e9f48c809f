/*
 * Turns scheduled-task data into localized display strings. One instance reads the context's first
 * configured locale once at construction and uses it in every later call, while the device's
 * default time zone is read fresh on each call. formatNextRun maps each next-run presentation kind
 * to a string resource, choosing singular or plural text for counts and a locale-best pattern for
 * absolute times. formatTaskSummary and formatSchedule render a schedule rule and use formatTime
 * for the clock text they embed. The remaining methods format timestamps and durations, and fall
 * back to the raw input or a placeholder when parsing fails.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import android.content.Context
import android.icu.text.DateTimePatternGenerator
import android.icu.text.MeasureFormat
import android.icu.text.SimpleDateFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import cn.dalrinia.mobile.android.R
import com.alibaba.dalrinia.core.Schedule
import com.alibaba.dalrinia.core.RetentionPolicy2 as ScheduledNextRunPresentation
import unnamed.IsoTimestampParser
import unnamed.ScheduledTaskRow
import unnamed.ScheduledTaskTimestampKt.formatTimestamp
import unnamed.ScheduledTaskTimestampKt.parseTimestamp
import java.util.Date
import java.util.TimeZone

internal class ScheduledTaskFormatting(private val context: Context) {

    /** 只在构造时从 resources 读取一次首选 locale。 */
    private val locale = context.resources.configuration.locales[0]

    /**
     * Zero-pads both fields with no range check and always uses a 24-hour layout, so (9, 5) gives
     * "09:05" and (25, 0) gives "25:00".
     */
    fun formatTime(hour: Int, minute: Int): String =
        String.format(locale, "%02d:%02d", hour, minute)

    /**
     * Passes a fresh Date() as the reference moment, so the same timestamp can produce different
     * text on each call.
     */
    fun formatRelativeTime(isoTimestamp: String): String =
        formatTimestamp(
            isoTimestamp,
            locale,
            TimeZone.getDefault(),
            Date(),
            false,
        )

    /**
     * Kinds that carry no data are matched by equality with their INSTANCE singletons; kinds that
     * carry a count or a timestamp are matched by type.
     */
    fun formatNextRun(presentation: ScheduledNextRunPresentation): String {
        return when (presentation) {
            ScheduledNextRunPresentation.Never.INSTANCE ->
                context.getString(R.string.schedules_next_run_semantic_disabled)

            ScheduledNextRunPresentation.Milliseconds.INSTANCE ->
                context.getString(R.string.schedules_next_run_semantic_unavailable)

            ScheduledNextRunPresentation.Years.INSTANCE ->
                context.getString(R.string.schedules_next_run_semantic_not_applicable)

            ScheduledNextRunPresentation.Unlimited.INSTANCE ->
                context.getString(R.string.schedules_next_run_semantic_waiting)

            ScheduledNextRunPresentation.Seconds.INSTANCE ->
                context.getString(R.string.schedules_next_run_semantic_recalculating)

            ScheduledNextRunPresentation.Months.INSTANCE ->
                context.getString(R.string.schedules_next_run_semantic_imminent)

            is ScheduledNextRunPresentation.Minutes -> {
                // Only a count of exactly 1 picks the _one resource; 0, negative and larger counts
                // pick _other. For example, 3 selects minutes_other with the argument "3".
                val value = presentation.count
                context.getString(
                    if (value == 1) {
                        R.string.schedules_next_run_semantic_minutes_one
                    } else {
                        R.string.schedules_next_run_semantic_minutes_other
                    },
                    value.toString(),
                )
            }

            is ScheduledNextRunPresentation.Hours -> {
                val value = presentation.count
                context.getString(
                    if (value == 1) {
                        R.string.schedules_next_run_semantic_hours_one
                    } else {
                        R.string.schedules_next_run_semantic_hours_other
                    },
                    value.toString(),
                )
            }

            is ScheduledNextRunPresentation.Days -> {
                val value = presentation.count
                context.getString(
                    if (value == 1) {
                        R.string.schedules_next_run_semantic_days_one
                    } else {
                        R.string.schedules_next_run_semantic_days_other
                    },
                    value.toString(),
                )
            }

            is ScheduledNextRunPresentation.Absolute -> {
                // If parseTimestamp returns null, no date is formatted and the waiting text is
                // shown instead of the absolute text.
                val date = parseTimestamp(presentation.at)
                val formattedDate = date?.let {
                    // The skeleton asks ICU for the locale's best month, day, hour and minute
                    // layout, with no year; 'j' lets the locale choose a 12- or 24-hour clock. A
                    // new generator and formatter are built on each call.
                    val pattern = DateTimePatternGenerator
                        .getInstance(locale)
                        .getBestPattern("MMddjm")
                    SimpleDateFormat(pattern, locale).apply {
                        // This is ICU's TimeZone, not java.util.TimeZone, because it is set on an
                        // ICU SimpleDateFormat.
                        timeZone = android.icu.util.TimeZone.getDefault()
                    }.format(date)
                }
                formattedDate?.let {
                    context.getString(R.string.schedules_next_run_semantic_absolute, it)
                } ?: context.getString(R.string.schedules_next_run_semantic_waiting)
            }
            // The presentation is a Java class the compiler cannot see as closed; its ten kinds are above.
            else -> context.getString(R.string.schedules_next_run_semantic_unavailable)
        }
    }

    /** 优先按 timeRule 生成摘要；没有 timeRule 时回退到 schedule 文本。 */
    fun formatTaskSummary(row: ScheduledTaskRow): String {
        // A row with no timeRule shows its schedule string unchanged.
        val ir = row.timeRule ?: return row.schedule
        return formatSchedule(ir)
    }

    /**
     * For Once, 'T' becomes a space and the text is cut to 16 characters, so YYYY-MM-DDTHH:MM:SS
     * becomes YYYY-MM-DD HH:MM. Interval and Hourly pass their raw numbers, Custom returns its
     * expression as is, and any other kind gives an empty string.
     */
    fun formatSchedule(schedule: Schedule): String = when (schedule) {
        is Schedule.Once ->
            context.getString(R.string.schedules_summary_once, schedule.localDatetime.replace('T', ' ').take(16))
        is Schedule.Interval ->
            context.getString(R.string.schedules_summary_interval, schedule.minutes.toString())
        is Schedule.Hourly ->
            context.getString(R.string.schedules_summary_hourly, schedule.minute.toString())
        is Schedule.Daily ->
            context.getString(R.string.schedules_summary_daily, formatTime(schedule.hour.toInt(), schedule.minute.toInt()))
        is Schedule.Weekly -> {
            // The weekdays are compared as a set, so [5, 4, 3, 2, 1, 1] still counts as workdays,
            // but adding 6 moves the schedule to the weekly list.
            val weekdays = schedule.weekdays
            val hour = schedule.hour.toInt()
            val minute = schedule.minute.toInt()
            // 1..5：周一到周五
            if (weekdays.toSet() == setOf(1u, 2u, 3u, 4u, 5u)) {
                context.getString(R.string.schedules_summary_workdays, formatTime(hour, minute))
            } else {
                // getOrNull drops values outside 0..6 without an error, and the names keep input
                // order and duplicates, so [0, 3, 9] lists the Sunday and Wednesday names only.
                // The index is filled during construction, before any method can run.
                val names = weekdays.mapNotNull { weekdayStringIds.getOrNull(it.toInt()) }
                context.getString(
                    R.string.schedules_summary_weekly,
                    names.joinToString(", ") { context.getString(it) },
                    formatTime(hour, minute),
                )
            }
        }
        is Schedule.Monthly ->
            context.getString(
                R.string.schedules_summary_monthly,
                schedule.day.toString(),
                formatTime(schedule.hour.toInt(), schedule.minute.toInt()),
            )
        is Schedule.Custom -> schedule.expression
        // Schedule is a Java class the compiler cannot see as closed; its seven kinds are above.
        else -> ""
    }

    /** 无法解析时原样返回输入。 */
    fun formatDateTime(isoTimestamp: String): String {
        val date = parseTimestamp(isoTimestamp) ?: return isoTimestamp
        // SHORT styles give a compact date and time for the stored locale, and a new formatter is
        // built on each call.
        val formatter = java.text.DateFormat.getDateTimeInstance(
            java.text.DateFormat.SHORT,
            java.text.DateFormat.SHORT,
            locale,
        )
        // The default zone is read on each call, so a change to the device's zone shows up in the
        // next result.
        formatter.timeZone = TimeZone.getDefault()
        return formatter.format(date)
    }

    /** 用 ICU 短格式输出时、分、秒；不足一秒时显示毫秒。 */
    fun formatDuration(durationMs: Long): String {
        // Integer division drops the sub-second part, so 3,723,500 ms becomes 3,723 s, which is 1
        // h, 2 min and 3 s, and the 500 ms are lost. Zero parts are left out, so 3,600,000 ms
        // gives only hours.
        val totalSeconds = durationMs / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        val measures = buildList {
            if (hours > 0) add(Measure(hours, MeasureUnit.HOUR))
            if (minutes > 0) add(Measure(minutes, MeasureUnit.MINUTE))
            if (seconds > 0) add(Measure(seconds, MeasureUnit.SECOND))
            // Only when every part is zero or below is the raw millisecond count used, so 450
            // gives 450 ms and -5000 gives -5000 ms.
            if (isEmpty()) add(Measure(durationMs, MeasureUnit.MILLISECOND))
        }
        // The measures are joined in list order using the locale's short unit names.
        return MeasureFormat.getInstance(locale, MeasureFormat.FormatWidth.SHORT)
            .formatMeasures(*measures.toTypedArray())
    }

    /** 无法格式化时显示未知时间文案。 */
    fun formatLocalTime(isoTimestamp: String?): String {
        // A null from formatForZone, whatever the input was, selects the unknown-time string.
        val formatted = IsoTimestampParser.DEFAULT.formatForZone(
            isoTimestamp,
            TimeZone.getDefault(),
        )
        return formatted ?: context.getString(R.string.schedules_session_history_time_unknown)
    }

    /** 按 0=周日、1=周一 … 6=周六 索引的星期名称资源。 */
    private val weekdayStringIds: List<Int> = listOf(
        R.string.schedules_weekday_sunday,    // 0 → 周日
        R.string.schedules_weekday_monday,    // 1 → 周一
        R.string.schedules_weekday_tuesday,   // 2 → 周二
        R.string.schedules_weekday_wednesday, // 3 → 周三
        R.string.schedules_weekday_thursday,  // 4 → 周四
        R.string.schedules_weekday_friday,    // 5 → 周五
        R.string.schedules_weekday_saturday,  // 6 → 周六
    )
}
