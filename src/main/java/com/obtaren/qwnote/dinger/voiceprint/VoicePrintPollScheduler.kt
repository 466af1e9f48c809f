package com.obtaren.qwnote.dinger.voiceprint

import android.os.Handler
import android.os.Looper

/**
 * Runs the next voice-print status query after the server's interval. One query is pending at a
 * time: schedule replaces a pending one, cancel drops it.
 */
interface VoicePrintPollScheduler {
    fun schedule(delayMs: Int, task: () -> Unit)

    fun cancel()
}

/** The default scheduler: the task runs on the main looper. */
fun createVoicePrintPollScheduler(): VoicePrintPollScheduler = object : VoicePrintPollScheduler {
    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null

    @Synchronized
    override fun schedule(delayMs: Int, task: () -> Unit) {
        cancel()
        val runnable = Runnable { task() }
        pending = runnable
        handler.postDelayed(runnable, delayMs.coerceAtLeast(0).toLong())
    }

    @Synchronized
    override fun cancel() {
        pending?.let(handler::removeCallbacks)
        pending = null
    }
}
