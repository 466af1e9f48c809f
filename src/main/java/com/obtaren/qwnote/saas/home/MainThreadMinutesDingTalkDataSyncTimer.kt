/*
 * Runs a fixed three-second progress count on the main thread. start posts a runnable that reports
 * the percent of time elapsed every 50 ms and calls onComplete once 3000 ms have passed. The
 * returned task stops any further updates.
 */
package com.obtaren.qwnote.saas.home

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

internal class MainThreadMinutesDingTalkDataSyncTimer : MinutesDingTalkDataSyncTimer {

    private val handler = Handler(Looper.getMainLooper())

    override fun start(
        onProgress: (Int) -> Unit,
        onComplete: () -> Unit
    ): MinutesDingTalkDataSyncTimerTask {
        val startElapsed = SystemClock.elapsedRealtime()
        var cancelled = false
        // lateinit lets the runnable refer to itself so it can re-post itself.
        lateinit var update: Runnable
        update = Runnable {
            if (cancelled) return@Runnable
            val elapsed = (SystemClock.elapsedRealtime() - startElapsed)
                .coerceAtLeast(0L)
            // For example, 1500 ms elapsed gives 1500 * 100 / 3000 = 50 percent.
            val progress = ((elapsed * MAX_PERCENT) / SYNC_DURATION_MS).toInt()
                .coerceIn(0, MAX_PERCENT)
            onProgress(progress)
            if (elapsed >= SYNC_DURATION_MS) {
                onComplete()
            } else {
                handler.postDelayed(update, PROGRESS_UPDATE_INTERVAL_MS)
            }
        }
        handler.post(update)
        return MinutesDingTalkDataSyncTimerTask {
            // The flag stops a run that has already been dequeued, and removeCallbacks drops the
            // pending ones.
            cancelled = true
            handler.removeCallbacks(update)
        }
    }

    private companion object {
        const val MAX_PERCENT = 100
        const val SYNC_DURATION_MS = 3_000L
        const val PROGRESS_UPDATE_INTERVAL_MS = 50L
    }
}
