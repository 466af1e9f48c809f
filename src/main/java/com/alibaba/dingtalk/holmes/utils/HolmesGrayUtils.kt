/*
 * Reads tuning values for file-size and module-percentage exception checks, plus two related
 * switches, from remote A/B configuration. Each value is cached on first access through a Kotlin
 * `lazy` delegate, so later calls return the same value for the rest of the process without
 * reading the configuration again. Every lazy block passes its own default as the fallback string
 * and then parses the result. Any exception during parsing falls back to that same default, so the
 * getters never throw on a bad configured value. Values configured in megabytes or minutes are
 * converted to bytes or milliseconds before they are cached.
 */
package com.alibaba.dingtalk.holmes.utils

import com.alibaba.android.dingtalk.config.base.constant.Module
import com.alibaba.android.dingtalkbase.utils.FastJsonProxy
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.DoraemonSwitch
import com.alibaba.fastjson.TypeReference
import com.alibaba.fastjson.annotation.JSONField

internal class HolmesGrayUtils {

    companion object {
        private const val DEFAULT_MIN_FILE_SIZE_MB = 5L
        /**
         * 1,048,576 bytes, so the default minimum of 5 MB is cached as 5,242,880 bytes.
         */
        private const val BYTES_PER_MEGABYTE: Long = 1024 * 1024
        private const val KEY_VOLUME_MIN_FILE_SIZE = "holmes_volume_exception_min_file_size_android"

        private const val DEFAULT_MAX_FILE_SIZE_MB = 80L
        private const val KEY_VOLUME_MAX_FILE_SIZE = "holmes_volume_exception_max_file_size_android"

        private const val DEFAULT_MODULE_PERCENT_MIN = 20
        private const val KEY_MODULE_PERCENT_MIN = "holmes_module_exception_percent_min_value_android"

        private const val KEY_MODULE_WHITE_LIST = "holmes_module_white_list_android"
        private const val DEFAULT_MODULE_WHITE_LIST_JSON =
            "[{\"white_module\":\"lwp\",\"allow_percent\":40},{\"white_module\":\"gaea_config\",\"allow_percent\":50},{\"white_module\":\"TheOneRiver\",\"allow_percent\":80}]"

        /**
         * 360 minutes, which is cached as 21,600,000 ms once multiplied by MILLIS_PER_MINUTE.
         */
        private const val DEFAULT_THROTTLE_MINUTES = 6 * 60L
        private const val MILLIS_PER_MINUTE = 60 * 1000L
        private const val KEY_THROTTLE_MINUTES = "holmes_volume_exception_alarm_throttle_minutes_android"

        private const val DEFAULT_CHECK_INTERVAL_SECONDS = 60L
        private const val KEY_VOLUME_CHECK_INTERVAL = "holmes_volume_exception_check_interval_android"

        private const val KEY_ENABLE_LOCAL_TIME_TIPS = "enable_local_time_tips_android"

        private const val KEY_LOG_SIZE_MAX_LIMIT = "config_log_size_max_limit_android"

        /**
         * 4096 serves as both the configuration default and the floor for the log size limit.
         */
        const val MIN_LOG_SIZE_LIMIT = 1024 * 4

        /**
         * Clamps the configured limit from below. For example, "1000" yields 4096, "8192" stays
         * 8192, and a non-numeric value throws NumberFormatException inside the try, which also
         * yields 4096.
         */
        private val configMaxLogSizeLimit = lazy {
            try {
                val abValue = DoraemonSwitch.getAbKeyString(
                        Module.GENERAL.value,
                        KEY_LOG_SIZE_MAX_LIMIT,
                        "$MIN_LOG_SIZE_LIMIT"
                )
                val limitSize = abValue.toInt()
                if (limitSize >= MIN_LOG_SIZE_LIMIT) {
                    limitSize
                } else {
                    MIN_LOG_SIZE_LIMIT
                }
            } catch (e: Exception) {
                MIN_LOG_SIZE_LIMIT
            }
        }

        fun getConfigMaxLogSizeLimitValue(): Int {
            return configMaxLogSizeLimit.value
        }

        /**
         * The fallback is true unless the running mode equals 4; when the configuration switch is
         * set, it overrides that fallback.
         */
        private val enableLocalTimeTips = lazy {
            DoraemonSwitch.isFeatureOpen(
                    Module.GENERAL.value,
                    KEY_ENABLE_LOCAL_TIME_TIPS,
                    Doraemon.getRunningMode() != 4
            )
        }

        fun isEnableLocalTimeTips(): Boolean {
            return enableLocalTimeTips.value
        }

        /**
         * 预取localtime tips开关值
         */
        fun prefetchLocalTimeTips() {
            // Forces the lazy value to initialise now and discards the result, so later callers
            // read the cached flag instead of hitting configuration.
            isEnableLocalTimeTips()
        }

        /**
         * 体积异常巡检间隔
         */
        private val holmesVolumeExceptionCheckInterval = lazy {
            // The value is used in seconds exactly as configured. Only a parse failure replaces it
            // with the 60-second default.
            try {
                val interval = DoraemonSwitch.getAbKeyString(
                        Module.GENERAL.value,
                        KEY_VOLUME_CHECK_INTERVAL,
                        DEFAULT_CHECK_INTERVAL_SECONDS.toString()
                ).toLong()
                interval
            } catch (e: Exception) {
                DEFAULT_CHECK_INTERVAL_SECONDS
            }
        }

        fun getHolmesVolumeExceptionCheckIntervalValue(): Long {
            return holmesVolumeExceptionCheckInterval.value
        }

        /**
         * 体积异常灰度参数：文件最小值，单位字节
         */
        private val holmesVolumeExceptionMinFileSizeBytes = lazy {
            try {
                val minSize = DoraemonSwitch.getAbKeyString(
                        Module.GENERAL.value,
                        KEY_VOLUME_MIN_FILE_SIZE,
                        DEFAULT_MIN_FILE_SIZE_MB.toString()
                ).toLong()
                // Converts megabytes to bytes. For example, a configured "10" becomes 10,485,760.
                minSize * BYTES_PER_MEGABYTE
            } catch (e: Exception) {
                DEFAULT_MIN_FILE_SIZE_MB * BYTES_PER_MEGABYTE
            }
        }

        fun getHolmesVolumeExceptionMinFileSizeBytesValue(): Long {
            return holmesVolumeExceptionMinFileSizeBytes.value
        }

        /**
         * 体积异常灰度参数：文件最大值，单位字节
         */
        private val holmesVolumeExceptionMaxFileSizeBytes = lazy {
            try {
                val maxSize = DoraemonSwitch.getAbKeyString(
                        Module.GENERAL.value,
                        KEY_VOLUME_MAX_FILE_SIZE,
                        DEFAULT_MAX_FILE_SIZE_MB.toString()
                ).toLong()
                // With the default of 80 MB, the cached value is 83,886,080 bytes.
                maxSize * BYTES_PER_MEGABYTE
            } catch (e: Exception) {
                DEFAULT_MAX_FILE_SIZE_MB * BYTES_PER_MEGABYTE
            }
        }

        fun getHolmesVolumeExceptionMaxFileSizeBytesValue(): Long {
            return holmesVolumeExceptionMaxFileSizeBytes.value
        }

        /**
         * 模块异常百分比阈值
         */
        private val holmesModuleExceptionPercentMinValue = lazy {
            // This is a whole-number percentage. A non-integer string such as "20.5" makes toInt
            // throw, and the default of 20 is returned.
            try {
                val percent = DoraemonSwitch.getAbKeyString(
                        Module.GENERAL.value,
                        KEY_MODULE_PERCENT_MIN,
                        DEFAULT_MODULE_PERCENT_MIN.toString()
                ).toInt()
                percent
            } catch (e: Exception) {
                DEFAULT_MODULE_PERCENT_MIN
            }
        }

        fun getHolmesModuleExceptionPercentMinValueValue(): Int {
            return holmesModuleExceptionPercentMinValue.value
        }

        /**
         * 模块白名单配置
         */
        private val holmesModuleWhiteList = lazy {
            try {
                val configValue = DoraemonSwitch.getAbKeyString(
                        Module.GENERAL.value,
                        KEY_MODULE_WHITE_LIST,
                        DEFAULT_MODULE_WHITE_LIST_JSON
                )
                // The anonymous TypeReference keeps the generic element type so each JSON object
                // is bound to ModuleWhiteItem. A null parse result becomes an empty list. A parse
                // exception also gives an empty list, not the three-entry default.
                FastJsonProxy.parseTypeReferenceLogged<List<ModuleWhiteItem>>(
                        configValue,
                        object : TypeReference<List<ModuleWhiteItem>>() {},
                        false
                ) ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
        }

        fun getHolmesModuleWhiteListValue(): List<ModuleWhiteItem> {
            return holmesModuleWhiteList.value
        }

        /**
         * 告警节流时间（毫秒）
         */
        private val holmesVolumeExceptionAlarmThrottleMs = lazy {
            try {
                val minutes = DoraemonSwitch.getAbKeyString(
                        Module.GENERAL.value,
                        KEY_THROTTLE_MINUTES,
                        DEFAULT_THROTTLE_MINUTES.toString()
                ).toLong()
                // Converts minutes to milliseconds. For example, "30" becomes 1,800,000 ms.
                minutes * MILLIS_PER_MINUTE
            } catch (e: Exception) {
                DEFAULT_THROTTLE_MINUTES * MILLIS_PER_MINUTE
            }
        }

        fun getHolmesVolumeExceptionAlarmThrottleMsValue(): Long {
            return holmesVolumeExceptionAlarmThrottleMs.value
        }

        private const val KEY_UPLOAD_MAX_FILE_SIZE = "holmes_upload_max_file_size_android"
    }

    /**
     * The JSONField annotations map the snake_case JSON keys "white_module" and "allow_percent"
     * onto these properties. For example, the default entry for "lwp" becomes whiteModule "lwp"
     * with allowPercent 40.
     */
    data class ModuleWhiteItem(
            @JSONField(name = "white_module")
            val whiteModule: String,
            @JSONField(name = "allow_percent")
            val allowPercent: Int
    )
}
