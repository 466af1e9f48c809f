package com.alibaba.dalrinia.core

/**
 * Called by the core when it drops a foreign future it got from an async callback: the job leaves
 * uniffiForeignFutureHandleMap and is cancelled if it is still running.
 */
internal object UniffiForeignFutureFreeImpl : UniffiForeignFutureFree {
    override fun callback(uniffiHandle: Long) {
        val job = uniffiForeignFutureHandleMap.remove(uniffiHandle)
        if (!job.isCompleted) {
            job.cancel()
        }
    }
}
