package unnamed

import java.util.TimeZone

/**
 * The device readings the feedback diagnostics take: build facts, clocks, memory, storage,
 * network and thermal state, and a pause between samples.
 */
interface UserTextLinksConverter {
    fun getModel(): String?

    fun getManufacturer(): String?

    fun getDevice(): String?

    fun getSdkVersion(): Int

    fun getTimeZone(): TimeZone

    fun getCurrentTimeMillis(): Long

    suspend fun delay(millis: Long)

    fun getElapsedRealtime(): Long

    fun getCpuElapsedTime(): Long

    fun getProcessUptime(): Long

    fun getTotalPss(): Long

    fun getRamInfo(): FeedbackMemoryStats

    fun getStorageInfo(): StorageInfo

    fun getNetworkState(): AndroidFeedbackNetwork

    fun getThermalStatus(): Int
}
