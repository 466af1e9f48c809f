/*
 * Reads three remote configuration values from GaeaConfigInterface on first use, through lazy
 * delegates, and exposes them through public getters, several of which simply return one another.
 * It also maps the current hour to a TimePoint and an integer index to a GradientDrawable gradient
 * direction. Because each lazy value is read only once, a configuration change is seen only after
 * the process restarts.
 */
package com.alibaba.android.dingtalkbase.weather.utils

import android.graphics.drawable.GradientDrawable

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.android.dingtalkbase.utils.TraceUtils
import com.alibaba.android.dingtalkbase.utils.Utils
import com.alibaba.android.dingtalkbase.weather.TimePoint

import java.util.Calendar

object WeatherUtils {

    private val weatherDisabledFlag: Boolean by lazy {
        GaeaConfigInterface.getInstance().readBooleanValue("personal", "disable_personal_weather_android", false, true)
    }

    /**
     * If toLong cannot parse the configured string, it throws NumberFormatException, which is
     * caught so the default 3600 is used instead.
     */
    private val locationIntervalConfig: Long by lazy {
        try {
            GaeaConfigInterface.getInstance().readStringValue("personal", "personal_location_interval_config_android", "3600", true).toLong()
        } catch (e: Exception) {
            3600L
        }
    }

    private val testModeConfig: Boolean by lazy {
        GaeaConfigInterface.getInstance().readBooleanValue("personal", "enable_personal_weather_test_android", false, true)
    }

    val timePoint: TimePoint
        get() {
            // The hour comes from Utils.getCorrectedTimeMillis in the default time zone. For
            // example, hour 17 falls in 16..18 and yields EVENING, and hour 3 yields MIDNIGHT.
            val instance = Calendar.getInstance()
            instance.timeInMillis = Utils.getCorrectedTimeMillis()
            val hour = instance.get(Calendar.HOUR_OF_DAY)
            val timePoint = when (hour) {
                in 0..3 -> TimePoint.MIDNIGHT
                in 4..6 -> TimePoint.DAWN
                in 7..10 -> TimePoint.MORNING
                in 11..15 -> TimePoint.AFTERNOON
                in 16..18 -> TimePoint.EVENING
                in 19..23 -> TimePoint.NIGHT
                else -> TimePoint.MORNING
            }
            TraceUtils.trace("WeatherUtils", "current time point is $timePoint")
            return timePoint
        }

    /**
     * 获取Orientation
     *
     * @param oi orientationIndex
     */
    fun getOrientation(oi: Int): GradientDrawable.Orientation {
        // Only 1 to 8 map to distinct directions; 0, negative or larger values fall back to TL_BR,
        // the same result as 6.
        return when (oi) {
            1 -> GradientDrawable.Orientation.BOTTOM_TOP
            2 -> GradientDrawable.Orientation.TOP_BOTTOM
            3 -> GradientDrawable.Orientation.LEFT_RIGHT
            4 -> GradientDrawable.Orientation.RIGHT_LEFT
            5 -> GradientDrawable.Orientation.BL_TR
            6 -> GradientDrawable.Orientation.TL_BR
            7 -> GradientDrawable.Orientation.BR_TL
            8 -> GradientDrawable.Orientation.TR_BL
            else -> GradientDrawable.Orientation.TL_BR
        }
    }

    /**
     * 请求定位的间隔时间
     */
    val locationInterval: Long
        get() = locationIntervalConfig

    /**
     * Returns locationInterval unchanged; no unit conversion is applied.
     */
    val locationIntervalSeconds: Long
        get() = locationInterval

    /**
     * 是否测试模式
     */
    val isTest: Boolean
        get() = testModeConfig

    val isWeatherDisabled: Boolean
        get() = weatherDisabledFlag

    val isTestMode: Boolean
        get() = isTest

    @JvmStatic
    fun checkWeatherDisabled(): Boolean = isWeatherDisabled
}
