/*
 * Reports whether crash reporting is active. ensureInitialized caches a true result and returns it
 * without checking again. On a false result or an exception, it runs initializer, which by default
 * logs an error, and returns false, so the next call retries initStatus. forApplication's check
 * reads the channel from manifest metadata, falling back to "default" when blank, and uses
 * "unknown" when there is no version name. It then enables MotuCrashReporter and registers
 * lifecycle callbacks only when enable returns true.
 */
package cn.dalrinia.mobile.android.base.capabilities.crash.motu

import android.app.Application
import android.content.pm.PackageManager
import cn.dalrinia.mobile.android.base.capabilities.analytics.ut.UtAnalyticsAdapter
import cn.dalrinia.mobile.android.base.logging.Log
import com.alibaba.motu.crashreporter.MotuCrashReporter
import com.alibaba.motu.crashreporter.ReporterConfigure
import unnamed.toLogAttributes

class MotuCrashAdapter internal constructor(
    private val initializer: () -> Unit = {
        Log.error(
            "crash SDK initialization failed",
            "vendor",
            toLogAttributes(
                "vendor" to "crash",
                "reason" to "sdk_rejected",
                "cause" to "the vendor SDK rejected initialization or produced no data",
                "impact" to "this vendor capability is degraded for this process",
                "recovery" to "inspect earlier vendor logs and restart the app",
            ),
        )
    },
    private val initStatus: () -> Boolean,
) {
    private var initialized = false

    fun ensureInitialized(): Boolean {
        if (initialized) return true
        return try {
            initialized = initStatus()
            // runCatching keeps a throwing initializer from reaching the catch below, so it runs
            // at most once per call.
            if (!initialized) runCatching { initializer() }
            initialized
        } catch (throwable: Throwable) {
            runCatching { initializer() }
            false
        }
    }

    companion object {
        fun forApplication(application: Application) = MotuCrashAdapter(initStatus = {
            val metaData = application.packageManager
                .getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
                .metaData
            val releaseChannel = UtAnalyticsAdapter.channelOf(
                metaData?.get(CHANNEL_KEY),
            ).ifBlank { "default" }
            val appVersion = application.packageManager
                .getPackageInfo(application.packageName, 0)
                .versionName ?: "unknown"
            val reporterConfiguration = ReporterConfigure().apply {
                // Turns on debug mode, log and all-thread dumps, and catching ANRs on the main
                // thread only, with deduplication turned off.
                enableDebug = true
                enableDumpSysLog = true
                enableDumpRadioLog = true
                enableDumpEventsLog = true
                enableCatchANRException = true
                enableANRMainThreadOnly = true
                enableDumpAllThread = true
                enableDeduplication = false
            }

            MotuCrashReporter.getInstance().enable(
                application,
                "APP_KEY_PLACEHOLDER@android",
                "APP_KEY_PLACEHOLDER",
                appVersion,
                releaseChannel,
                null,
                reporterConfiguration,
            ).also { enabled ->
                if (enabled) {
                    MotuCrashReporter.getInstance().registerLifeCallbacks(application)
                }
            }
        })

        /**
         * Manifest metadata key whose value is passed to channelOf.
         */
        const val CHANNEL_KEY = "cn.dalrinia.mobile.android.ut.CHANNEL"
    }
}
