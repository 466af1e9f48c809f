/*
 * Runs suspend blocks one at a time in the order they were enqueued: each job waits for the job
 * enqueued before it. reset bumps a generation counter so that jobs which have not started skip
 * their blocks, then waits for the running job and the tail job to finish before running its own
 * block.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch

internal class ScheduledTaskInputDeliveryQueue {
    var tailJob: Job? = null
        private set
    private var runningJob: Job? = null
    private var generation: Long = 0L

    fun enqueue(scope: CoroutineScope, block: suspend () -> Unit): Job {
        val previous = tailJob
        val expectedGeneration = generation
        val job = scope.launch {
            previous?.join()
            // A job enqueued before a reset sees a stale generation and returns without running
            // its block.
            if (expectedGeneration != generation) return@launch
            runningJob = currentCoroutineContext()[Job]
            try {
                block()
            } finally {
                runningJob = null
            }
        }
        tailJob = job
        return job
    }

    /** 递增 generation 让尚未开始的排队任务跳过执行，等正在执行的任务和队尾任务结束后再执行 block。 */
    suspend fun reset(block: suspend () -> Unit) {
        generation += 1
        runningJob?.join()
        tailJob?.join()
        block()
    }
}
