/*
 * Sets up the UT analytics SDK for an application. forApplication reads the channel from manifest
 * meta-data, the version name and the debuggable flag. It returns an adapter whose action
 * registers the application with a config built by createConfig. initialize applies the global SDK
 * switches, then runs that action, and reports the outcome as a Boolean instead of throwing.
 */
package cn.dalrinia.mobile.android.base.capabilities.analytics.ut

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.ut.mini.IUTApplication
import com.ut.mini.UTAnalytics
import com.ut.mini.core.sign.IUTRequestAuthentication
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication
import com.ut.mini.crashhandler.IUTCrashCaughtListner
import com.ut.mini.extend.UTExtendSwitch

internal class UtAnalyticsAdapter(
    private val initAction: () -> Unit,
) {
    private var initialized: Boolean = false

    fun initialize(): Boolean {
        if (initialized) {
            return true
        }

        // runCatching turns any throw from the switches or the action into false; initialized then
        // stays false, so the next call retries both steps.
        return runCatching {
            applySdkSettings()
            initAction()
            initialized = true
        }.isSuccess
    }

    companion object {
        private const val CHANNEL_KEY = "cn.dalrinia.mobile.android.ut.CHANNEL"

        /**
         * 转为字符串，null 时返回空字符串
         */
        private fun Any?.toStringOrEmpty(): String = this?.toString().orEmpty()

        /** The release channel of a meta-data value: its text, or "" when it is missing. */
        fun channelOf(value: Any?): String = value.toStringOrEmpty()

        /**
         * 应用UT SDK配置
         */
        fun applySdkSettings() {
            // These are global static switches, set again on every initialize attempt and always
            // before initAction registers the application.
            UTExtendSwitch.bDetectIpv6 = false
            UTExtendSwitch.bCloseUploadOnBackground = true
        }

        /**
         * 创建UTApplication配置
         */
        fun createConfig(
            appKey: String,
            channelId: String,
            appVersion: String,
            debugMode: Boolean
        ): IUTApplication {
            // The arguments are captured once, so every getter returns a fixed answer. Crash
            // handling is reported as disabled, no crash listener is supplied, and each call to
            // getUTRequestAuthInstance builds a new authentication object from appKey.
            return object : IUTApplication {
                /**
                 * 获取应用版本
                 */
                override fun getUTAppVersion(): String {
                    return appVersion
                }

                /**
                 * 获取应用渠道
                 */
                override fun getUTChannel(): String {
                    return channelId
                }

                /**
                 * 是否阿里云系统
                 */
                override fun isAliyunOsSystem(): Boolean {
                    return false
                }

                /**
                 * 是否启用日志
                 */
                override fun isUTLogEnable(): Boolean {
                    return debugMode
                }

                /**
                 * 是否禁用UT崩溃处理
                 */
                override fun isUTCrashHandlerDisable(): Boolean {
                    return true
                }

                /**
                 * 获取崩溃捕获监听器
                 */
                override fun getUTCrashCraughtListener(): IUTCrashCaughtListner? {
                    return null
                }

                /**
                 * 获取请求认证实例
                 */
                override fun getUTRequestAuthInstance(): IUTRequestAuthentication {
                    return UTSecuritySDKRequestAuthentication(appKey)
                }
            }
        }

        /**
         * 获取APP对应的UTAdapter
         */
        fun forApplication(application: Application): UtAnalyticsAdapter {
            // A missing meta-data bundle, a missing key or a blank value all become "default"; a
            // numeric meta-data value such as 5 is read as "5".
            val metaData = application.packageManager
                .getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
                .metaData
                ?.get(CHANNEL_KEY)
                .toStringOrEmpty()
                .ifBlank { "default" }

            // A null versionName becomes "unknown"; if getPackageInfo throws
            // NameNotFoundException, the exception propagates out of forApplication.
            val appVersion = application.packageManager.getPackageInfo(
                application.packageName,
                0
            ).versionName ?: "unknown"

            // Infix and binds tighter than !=, so this tests the debuggable bit in the flags; the
            // result drives isUTLogEnable.
            val debuggable = application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
            // The SDK call is deferred into initAction, so it happens only when initialize runs,
            // after applySdkSettings.
            return UtAnalyticsAdapter {
                UTAnalytics
                    .getInstance()
                    .setAppApplicationInstance(application, createConfig("YOUR_UT_APP_KEY", metaData, appVersion, debuggable))
            }

        }
    }
}
