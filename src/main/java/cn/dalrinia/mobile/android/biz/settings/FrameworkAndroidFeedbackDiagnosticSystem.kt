/*
 * Reads device, clock, memory, storage, network and thermal data for feedback diagnostics from
 * Android platform APIs on every call, caching only the process start time. Methods that need a
 * system service get it from the application context and throw AndroidFeedbackSystemUnavailable
 * when it is missing. No call depends on another having run first.
 */
package cn.dalrinia.mobile.android.biz.settings

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Debug
import android.os.PowerManager
import android.os.Process
import android.os.StatFs
import android.os.SystemClock
import java.util.LinkedHashSet
import java.util.TimeZone
import unnamed.AndroidFeedbackNetwork
import unnamed.FeedbackMemoryStats
import unnamed.StorageInfo
import unnamed.UserTextLinksConverter

class FrameworkAndroidFeedbackDiagnosticSystem(
    context: Context,
) : UserTextLinksConverter {
    /**
     * Keeping the application context avoids holding on to an Activity passed in by the caller.
     */
    private val appContext = context.applicationContext
    /**
     * Read once on first use and then reused. The value is on the elapsed-realtime clock, so it
     * can be compared with getElapsedRealtime.
     */
    private val processStartLazy = lazy { Process.getStartElapsedRealtime() }
    private val processStartMillis: Long
        get() = processStartLazy.value

    override fun getModel(): String? = Build.MODEL

    override fun getManufacturer(): String? = Build.MANUFACTURER

    override fun getDevice(): String? = Build.DEVICE

    override fun getSdkVersion(): Int = Build.VERSION.SDK_INT

    override fun getTimeZone(): TimeZone =
        TimeZone.getDefault()

    override fun getCurrentTimeMillis(): Long = System.currentTimeMillis()

    override suspend fun delay(millis: Long) {
        kotlinx.coroutines.delay(millis)
    }

    override fun getElapsedRealtime(): Long = SystemClock.elapsedRealtime()

    override fun getCpuElapsedTime(): Long = Process.getElapsedCpuTime()

    /**
     * Returns the start timestamp, not a duration: uptime is getElapsedRealtime() minus this, e.g.
     * 90000 − 30000 = 60000 ms.
     */
    override fun getProcessUptime(): Long = processStartMillis

    override fun getTotalPss(): Long {
        val memory = Debug.MemoryInfo()
        Debug.getMemoryInfo(memory)
        // totalPss is in kilobytes, while getRamInfo reports bytes.
        return memory.totalPss.toLong()
    }

    override fun getRamInfo(): FeedbackMemoryStats {
        val activityManager =
            appContext.getSystemService(ActivityManager::class.java) ?: throw AndroidFeedbackSystemUnavailable()
        val memory = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memory)
        return FeedbackMemoryStats(memory.totalMem, memory.availMem)
    }

    override fun getStorageInfo(): StorageInfo {
        // Figures describe the volume holding the app's internal files directory, in bytes.
        val stats = StatFs(appContext.filesDir.absolutePath)
        return StorageInfo(
            totalBytes = stats.totalBytes,
            availableBytes = stats.availableBytes,
        )
    }

    override fun getNetworkState(): AndroidFeedbackNetwork {
        val connectivityManager =
            appContext.getSystemService(ConnectivityManager::class.java) ?: throw AndroidFeedbackSystemUnavailable()
        // With no active network the result is not connected, has no transports, a VPN value of
        // Available(false) and is not metered.
        val network =
            connectivityManager.activeNetwork ?: return AndroidFeedbackNetwork(
                false,
                emptySet(),
                LoadResult.Available(false),
                false,
            )
        // An active network whose capabilities come back null throws rather than reporting
        // disconnected.
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: throw AndroidFeedbackSystemUnavailable()
        val transports =
            LinkedHashSet<Int>().apply {
                // Only Wi-Fi, cellular and Ethernet are recorded, in that order, so a network with
                // any other transport yields an empty set.
                listOf(
                    NetworkCapabilities.TRANSPORT_WIFI,
                    NetworkCapabilities.TRANSPORT_CELLULAR,
                    NetworkCapabilities.TRANSPORT_ETHERNET,
                ).forEach { transport ->
                    if (capabilities.hasTransport(transport)) add(transport)
                }
            }
        // Connected requires both INTERNET and VALIDATED. The VPN check goes through catching, and
        // metered is the negation of NOT_METERED.
        return AndroidFeedbackNetwork(
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED),
            transports,
            catching { capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) },
            !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED),
        )
    }

    override fun getThermalStatus(): Int {
        val powerManager =
            appContext.getSystemService(PowerManager::class.java) ?: throw AndroidFeedbackSystemUnavailable()
        // Returns one of PowerManager's THERMAL_STATUS_* constants.
        return powerManager.currentThermalStatus
    }
}
