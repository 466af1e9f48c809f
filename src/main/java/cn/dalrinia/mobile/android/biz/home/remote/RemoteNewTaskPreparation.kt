/*
 * Tracks at most one pending asynchronous operation, identified by a fresh token object. start
 * claims the slot, notifies the listener, then runs the operation in a coroutine that reports
 * completion only while its token is still current. cancel and the returned handle both clear the
 * slot and cancel the job.
 */
package cn.dalrinia.mobile.android.biz.home.remote

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class RemoteNewTaskPreparation(
    private val scope: CoroutineScope,
    private val stateListener: () -> Unit
) {
    private var pendingRequest: Any? = null
    private var job: Job? = null

    val isPending: Boolean
        get() = pendingRequest != null

    fun cancel() {
        if (pendingRequest != null) {
            pendingRequest = null
            val pendingJob = job
            job = null
            pendingJob?.cancel()
            stateListener()
        }
    }

    fun start(
        operation: suspend (isCurrent: () -> Boolean) -> Boolean,
        completion: (Boolean) -> Unit
    ): AutoCloseable {
        // A second request while one is pending gets false at once and a no-op handle.
        if (isPending) {
            completion(false)
            return RejectedCloseable.INSTANCE
        }
        val token = Any()
        pendingRequest = token
        stateListener()
        // The listener may already have cleared or replaced this request.
        if (pendingRequest !== token) {
            return SupersededCloseable.INSTANCE
        }
        // A lazy start lets job be assigned before the body runs, so a body that finishes at once
        // still clears it afterwards.
        val pendingJob = scope.launch(start = CoroutineStart.LAZY) {
            try {
                if (pendingRequest !== token) {
                    return@launch
                }
                val result = operation { pendingRequest === token }
                if (pendingRequest === token) {
                    pendingRequest = null
                    job = null
                    completion(result)
                    stateListener()
                }
            } finally {
                // Runs when operation throws or is cancelled: the slot is released without calling
                // completion.
                if (pendingRequest === token) {
                    pendingRequest = null
                    job = null
                    stateListener()
                }
            }
        }
        job = pendingJob
        pendingJob.start()
        // Closing cancels only if this request still owns the slot, so a stale handle cannot
        // cancel a newer request.
        return AutoCloseable {
            if (pendingRequest === token) {
                cancel()
            }
        }
    }

    private class RejectedCloseable : AutoCloseable {
        override fun close() = Unit

        companion object {
            val INSTANCE = RejectedCloseable()
        }
    }

    private class SupersededCloseable : AutoCloseable {
        override fun close() = Unit

        companion object {
            val INSTANCE = SupersededCloseable()
        }
    }
}
