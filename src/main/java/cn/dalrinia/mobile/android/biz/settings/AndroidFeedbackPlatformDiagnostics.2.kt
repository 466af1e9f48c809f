package cn.dalrinia.mobile.android.biz.settings

import com.alibaba.dalrinia.core.FeedbackFieldFailure
import com.alibaba.dalrinia.core.FeedbackPlatformDiagnosticsProgress
import unnamed.FeedbackPlatformSnapshot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DiagnosticsHandle
import unnamed.FeedbackCpuField
import unnamed.UserTextLinksConverter

/**
 * Samples CPU load and network state on the IO dispatcher, each captured through captureSuspending
 * so a failing read becomes a failure value.
 */
internal class AndroidFeedbackPlatformDiagnostics(
    private val sampler: UserTextLinksConverter,
) : DiagnosticsHandle {

    override suspend fun collect(
        progress: FeedbackPlatformDiagnosticsProgress,
    ) {
        collectUpdates(progress::update)
    }

    suspend fun collectUpdates(update: (FeedbackPlatformSnapshot) -> Unit) {
        withContext(Dispatchers.IO) {
            coroutineScope {
                // Capacity 2 matches the two launched senders, so neither send suspends and
                // coroutineScope can finish without a receiver.
                val results = Channel<SystemStat>(capacity = 2)
                val capturedAt = captureSuspending {
                    sampler.currentTimeMillis()
                }
                val elapsed = captureSuspending {
                    sampler.elapsedRealtime()
                }
                launch {
                    results.send(
                        SystemStat.CpuStat(sampleCpu()),
                    )
                }
                launch {
                    val networkState = captureSuspending {
                        sampler.networkState()
                    }.networkStateOf()
                    results.send(
                        SystemStat.NetworkStat(networkState),
                    )
                }
            }
        }
    }

    private suspend fun sampleCpu(): FeedbackCpuField {
        val reading = captureSuspending {
            val firstTicks = sampler.cpuTime()
            val firstElapsed = sampler.elapsedRealtime()
            sampler.delay(500L)
            // Throws if the job was cancelled during the wait, so no second reading is taken.
            currentCoroutineContext().ensureActive()
            val secondTicks = sampler.cpuTime()
            val secondElapsed = sampler.elapsedRealtime()
            // Negative counters, ticks going backwards or elapsed time not advancing yield null;
            // the last also rules out dividing by zero.
            if (
                firstTicks < 0L ||
                secondTicks < firstTicks ||
                firstElapsed < 0L ||
                secondElapsed <= firstElapsed
            ) {
                return@captureSuspending null
            }
            // E.g. ticks rising by 250 while elapsed rises by 500 gives 50.0.
            val tickDelta = (secondTicks - firstTicks).toDouble()
            val elapsedDelta = (secondElapsed - firstElapsed).toDouble()
            // CPU time spent over wall time elapsed, as a percentage
            tickDelta / elapsedDelta * 100.0
        }
        return when (reading) {
            is CaptureResult.Success -> {
                val value = reading.value
                // A null from the guard is reported as INVALID_VALUE, not as a capture failure.
                if (value == null) {
                    FeedbackCpuField(null, FeedbackFieldFailure.INVALID_VALUE)
                } else {
                    FeedbackCpuField(value, null)
                }
            }
            is CaptureResult.Failure -> FeedbackCpuField(null, reading.failure)
        }
    }
}
