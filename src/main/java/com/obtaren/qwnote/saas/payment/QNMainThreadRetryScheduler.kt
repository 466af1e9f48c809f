/*
 * Runs scheduled retry actions on the main thread after the given delay.
 */
package com.obtaren.qwnote.saas.payment

import android.os.Handler
import android.os.Looper

object QNMainThreadRetryScheduler : QNRetryScheduler {
    override fun schedule(delayMillis: Long, action: () -> Unit) {
        handler.postDelayed({ action() }, delayMillis)
    }

    /**
     * Created lazily, on the first schedule call.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }
}
