/*
 * Gathers a single device diagnostics snapshot and hands it to a callback. Each sampler reading is
 * wrapped in a LoadResult, with thrown exceptions turned into failure reasons. Top-level
 * combinators then turn these results into typed feedback fields, each holding either a value or a
 * failure. collectUpdates runs on the IO dispatcher: two launched children take the 500 ms CPU
 * sample and the network reading and report over a channel. Meanwhile the parent coroutine reads
 * time, memory, storage and zone, then waits for both children before building the snapshot.
 */
package cn.dalrinia.mobile.android.biz.settings

import android.net.NetworkCapabilities
import android.os.Build
import android.os.PowerManager
import com.alibaba.dalrinia.core.FeedbackFieldFailure
import com.alibaba.dalrinia.core.FeedbackNetworkConnection
import com.alibaba.dalrinia.core.FeedbackPlatformDiagnosticsProgress
import com.alibaba.dalrinia.core.FeedbackThermalState
import java.util.TimeZone
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AndroidFeedbackNetwork
import com.alibaba.dalrinia.core.FeedbackPlatformDiagnostics as DiagnosticsHandle
import unnamed.Range2 as FeedbackBoolField
import unnamed.CompositeRecord as FeedbackCpuField
import unnamed.FeedbackI64Field
import unnamed.FeedbackNetworkField
import unnamed.FeedbackNetworkRecord as FeedbackNetworkValue
import unnamed.FeedbackPlatformSnapshot
import unnamed.FeedbackStringField
import unnamed.FeedbackThermalField
import unnamed.FeedbackU64Field
import unnamed.UserTextLinksConverter

/*
 * Field combinators: they turn [LoadResult] readings into feedback fields and report
 * negative, reversed or overflowing values as [FeedbackFieldFailure.INVALID_VALUE].
 */

/** Catches blocking-source failures, preserving coroutine cancellation. */
private suspend fun <T> capture(
    read: suspend () -> T,
): LoadResult<T> = try {
    // Reading the value alone is not enough: ensureActive makes a read that finishes after
    // cancellation throw instead of being reported as available.
    val value = read()
    currentCoroutineContext().ensureActive()
    LoadResult.Available(value)
} catch (cancelled: CancellationException) {
    // Rethrown first because the generic Exception catch below would otherwise turn cancellation
    // into READ_FAILED and keep the coroutine running.
    throw cancelled
} catch (_: SecurityException) {
    LoadResult.Unavailable(FeedbackFieldFailure.PERMISSION_DENIED)
} catch (_: Exception) {
    LoadResult.Unavailable(FeedbackFieldFailure.READ_FAILED)
}

/** Catches blocking-source failures without invoking coroutine APIs. */
internal fun <T> catching(read: () -> T): LoadResult<T> = try {
    // Same failure mapping as capture, but usable from non-suspending code such as timezoneOffset,
    // where no coroutine context is consulted.
    LoadResult.Available(read())
} catch (cancelled: CancellationException) {
    throw cancelled
} catch (_: SecurityException) {
    LoadResult.Unavailable(FeedbackFieldFailure.PERMISSION_DENIED)
} catch (_: Exception) {
    LoadResult.Unavailable(FeedbackFieldFailure.READ_FAILED)
}

/**
 * Only an available value is transformed; an unavailable result carries its original failure
 * reason through unchanged.
 */
private fun <T, R> LoadResult<T>.map(transform: (T) -> R): LoadResult<R> = when (this) {
    is LoadResult.Available -> LoadResult.Available(transform(value))
    is LoadResult.Unavailable -> LoadResult.Unavailable(failure)
}

/**
 * With the default factor of 1 the upper bound equals Long.MAX_VALUE, so only negatives are
 * rejected. With 1024, a value of 2 becomes 2048, while anything above Long.MAX_VALUE / 1024 would
 * overflow and is reported as INVALID_VALUE.
 */
private fun scaleBy(
    result: LoadResult<Long>,
    factor: Long = 1L,
): FeedbackU64Field = when (result) {
    is LoadResult.Available -> when {
        result.value < 0L || result.value > Long.MAX_VALUE / factor ->
            FeedbackU64Field(null, FeedbackFieldFailure.INVALID_VALUE)
        else -> FeedbackU64Field((result.value * factor).toULong(), null)
    }
    is LoadResult.Unavailable -> FeedbackU64Field(null, result.failure)
}

/**
 * Integer division truncates toward zero, so 1999 ms becomes 1 second and 999 ms becomes 0.
 */
private fun millisToSeconds(result: LoadResult<Long>): FeedbackU64Field =
    when (result) {
        is LoadResult.Available -> when {
            result.value < 0L -> FeedbackU64Field(null, FeedbackFieldFailure.INVALID_VALUE)
            else -> FeedbackU64Field((result.value / 1_000L).toULong(), null)
        }
        is LoadResult.Unavailable -> FeedbackU64Field(null, result.failure)
    }

/** Seconds elapsed from [start] to [end], both in milliseconds. */
private fun subtract(
    end: LoadResult<Long>,
    start: LoadResult<Long>,
): FeedbackU64Field = when {
    // When both inputs are unavailable, the end failure is the one reported.
    end is LoadResult.Unavailable -> FeedbackU64Field(null, end.failure)
    start is LoadResult.Unavailable -> FeedbackU64Field(null, start.failure)
    end is LoadResult.Available && start is LoadResult.Available ->
        if (start.value < 0 || end.value < start.value) {
            FeedbackU64Field(null, FeedbackFieldFailure.INVALID_VALUE)
        } else {
            // For example, an end of 5000 ms and a start of 1500 ms give 3500 ms, which truncates
            // to 3 seconds.
            millisToSeconds(LoadResult.Available(end.value - start.value))
        }
    else -> FeedbackU64Field(null, FeedbackFieldFailure.INVALID_VALUE)
}

private fun timezoneOffset(
    epochMs: LoadResult<Long>,
    zone: LoadResult<TimeZone>,
): FeedbackI64Field = when {
    // The epoch failure takes precedence over the zone failure.
    epochMs is LoadResult.Unavailable -> FeedbackI64Field(null, epochMs.failure)
    zone is LoadResult.Unavailable -> FeedbackI64Field(null, zone.failure)
    epochMs is LoadResult.Available && zone is LoadResult.Available -> {
        // getOffset returns milliseconds for that instant, daylight saving included, so 3_600_000
        // becomes 3600 seconds. Any exception it throws becomes a field failure instead of
        // propagating.
        val offset = catching { zone.value.getOffset(epochMs.value) / 1_000L }
        when (offset) {
            is LoadResult.Available -> FeedbackI64Field(offset.value, null)
            is LoadResult.Unavailable -> FeedbackI64Field(null, offset.failure)
        }
    }
    else -> FeedbackI64Field(null, FeedbackFieldFailure.INVALID_VALUE)
}

private fun nonBlankValue(result: LoadResult<String?>): FeedbackStringField = when (result) {
    is LoadResult.Available -> when {
        // Null, empty and whitespace-only strings such as " " are all treated as temporarily
        // unavailable rather than as a read failure.
        result.value.isNullOrBlank() -> FeedbackStringField(
            null,
            FeedbackFieldFailure.TEMPORARILY_UNAVAILABLE,
        )
        else -> FeedbackStringField(result.value, null)
    }
    is LoadResult.Unavailable -> FeedbackStringField(null, result.failure)
}

private fun thermalState(result: LoadResult<Int>): FeedbackThermalField = when (result) {
    is LoadResult.Unavailable -> FeedbackThermalField(null, result.failure)
    is LoadResult.Available -> {
        // The seven known statuses collapse onto four states, with SEVERE and above all mapped to
        // CRITICAL. Any other integer yields no state.
        val state = when (result.value) {
            PowerManager.THERMAL_STATUS_NONE -> FeedbackThermalState.NOMINAL
            PowerManager.THERMAL_STATUS_LIGHT -> FeedbackThermalState.WARM
            PowerManager.THERMAL_STATUS_MODERATE -> FeedbackThermalState.HOT
            PowerManager.THERMAL_STATUS_SEVERE,
            PowerManager.THERMAL_STATUS_CRITICAL,
            PowerManager.THERMAL_STATUS_EMERGENCY,
            PowerManager.THERMAL_STATUS_SHUTDOWN,
            -> FeedbackThermalState.CRITICAL
            else -> null
        }
        // A null state is paired with INVALID_VALUE, so the field never carries both a value and a
        // failure, nor neither.
        FeedbackThermalField(
            state,
            if (state == null) FeedbackFieldFailure.INVALID_VALUE else null,
        )
    }
}

private fun networkState(result: LoadResult<AndroidFeedbackNetwork>): FeedbackNetworkField = when (result) {
    is LoadResult.Unavailable -> FeedbackNetworkField(null, result.failure)
    is LoadResult.Available -> {
        // An available network reading always produces an outer field with no failure; only the
        // VPN flag keeps its own failure inside the nested field.
        val network = result.value
        FeedbackNetworkField(
            FeedbackNetworkValue(
                when {
                    // A disconnected network is OFFLINE whatever transports it lists. Otherwise
                    // Wi-Fi wins over cellular, and cellular over Ethernet, when several
                    // transports are present.
                    !network.connected -> FeedbackNetworkConnection.OFFLINE
                    NetworkCapabilities.TRANSPORT_WIFI in network.transports ->
                        FeedbackNetworkConnection.WIFI
                    NetworkCapabilities.TRANSPORT_CELLULAR in network.transports ->
                        FeedbackNetworkConnection.CELLULAR
                    NetworkCapabilities.TRANSPORT_ETHERNET in network.transports ->
                        FeedbackNetworkConnection.ETHERNET
                    else -> FeedbackNetworkConnection.OTHER
                },
                when (val vpn = network.usesVpn) {
                    is LoadResult.Available -> FeedbackBoolField(vpn.value, null)
                    is LoadResult.Unavailable -> FeedbackBoolField(null, vpn.failure)
                },
                network.isMetered,
            ),
            null,
        )
    }
}

internal class AndroidFeedbackPlatformDiagnostics(
    internal val sampler: UserTextLinksConverter,
) : DiagnosticsHandle {

    /**
     * Each snapshot is passed straight to progress.onStatus.
     */
    override suspend fun collect(
        progress: FeedbackPlatformDiagnosticsProgress,
    ) {
        collectUpdates(progress::onStatus)
    }

    suspend fun collectUpdates(update: (FeedbackPlatformSnapshot) -> Unit) {
        // The sampler calls run on the IO dispatcher. coroutineScope keeps this call from
        // returning until both launched children have finished, and a failing child cancels the
        // whole collection.
        withContext(Dispatchers.IO) {
            coroutineScope {
                // Capacity 2 matches the two launched senders, so neither send suspends; both
                // results are received below.
                val results = Channel<SystemStat>(capacity = 2)
                // Wall clock and elapsed realtime are read before the children start. The elapsed
                // value is reused for both uptime and process run time.
                val capturedAt = capture {
                    sampler.getCurrentTimeMillis()
                }
                val elapsed = capture {
                    sampler.getElapsedRealtime()
                }
                launch {
                    results.send(
                        SystemStat.CpuStat(sampleCpu()),
                    )
                }
                launch {
                    val networkState = networkState(capture {
                        sampler.getNetworkState()
                    })
                    results.send(
                        SystemStat.NetworkStat(networkState),
                    )
                }
                // These reads run on the parent coroutine while the CPU sample waits out its
                // delay.
                val memory = capture { memory() }
                val storage = capture { storage() }
                val zone = capture { sampler.getTimeZone() }
                var cpu: FeedbackCpuField? = null
                var network: FeedbackNetworkField? = null
                // Each child sends exactly one stat, and they may arrive in either order, so the
                // stats are matched by type. After two receives both variables are set, which the
                // later !! assertions rely on.
                repeat(2) {
                    when (val stat = results.receive()) {
                        is SystemStat.CpuStat -> cpu = stat.value
                        is SystemStat.NetworkStat -> network = stat.value
                    }
                }
                // Process start and PSS are read only here, after both children have reported.
                update(
                    FeedbackPlatformSnapshot(
                        nonBlankValue(capture { sampler.getManufacturer() }),
                        nonBlankValue(capture { sampler.getModel() }),
                        nonBlankValue(capture { sampler.getDevice() }),
                        network!!,
                        cpu!!,
                        scaleBy(capture { pss() }, 1024L),
                        scaleBy(memory.map(TotalBytesSelector)),
                        scaleBy(memory.map(AvailableBytesSelector)),
                        scaleBy(storage.map(StorageTotalBytesSelector)),
                        scaleBy(storage.map(StorageAvailableBytesSelector)),
                        // The thermal status call exists from API 29 on.
                        if (sampler.getSdkVersion() >= Build.VERSION_CODES.Q) {
                            // On API levels below 29, thermal() is never invoked and the field is
                            // marked UNSUPPORTED instead.
                            thermalState(capture { thermal() })
                        } else {
                            FeedbackThermalField(null, FeedbackFieldFailure.UNSUPPORTED)
                        },
                        millisToSeconds(elapsed),
                        subtract(elapsed, capture { processStart() }),
                        millisToSeconds(capturedAt),
                        nonBlankValue(zone.map(TimeZoneIdSelector)),
                        timezoneOffset(capturedAt, zone),
                    ),
                )
            }
        }
    }

    /**
     * Both sample pairs are taken inside one capture, so an exception at any step becomes a single
     * failure for the whole CPU field.
     */
    private suspend fun sampleCpu(): FeedbackCpuField {
        val reading = capture {
            val firstTicks = sampler.getCpuElapsedTime()
            val firstElapsed = sampler.getElapsedRealtime()
            sampler.delay(500L)
            // Checked after the delay so that a cancelled collection does not take the second
            // reading.
            currentCoroutineContext().ensureActive()
            val secondTicks = sampler.getCpuElapsedTime()
            val secondElapsed = sampler.getElapsedRealtime()
            // A negative counter, a counter that goes backwards, or an elapsed time that does not
            // grow invalidates the sample. Requiring strict growth in elapsed time also rules out
            // division by zero below.
            if (
                firstTicks < 0L ||
                secondTicks < firstTicks ||
                firstElapsed < 0L ||
                secondElapsed <= firstElapsed
            ) {
                return@capture null
            }
            // For example, 250 ticks over 500 ms of elapsed time gives 250 / 500 * 100 = 50.0.
            val tickDelta = (secondTicks - firstTicks).toDouble()
            val elapsedDelta = (secondElapsed - firstElapsed).toDouble()
            // CPU time spent over wall time elapsed, as a percentage
            tickDelta / elapsedDelta * 100.0
        }
        return when (reading) {
            is LoadResult.Available -> {
                val value = reading.value
                // A null reading comes from the rejected-sample path above and is reported as
                // INVALID_VALUE, which is distinct from a read failure.
                if (value == null) {
                    FeedbackCpuField(null, FeedbackFieldFailure.INVALID_VALUE)
                } else {
                    FeedbackCpuField(value, null)
                }
            }
            is LoadResult.Unavailable -> FeedbackCpuField(null, reading.failure)
        }
    }
}
