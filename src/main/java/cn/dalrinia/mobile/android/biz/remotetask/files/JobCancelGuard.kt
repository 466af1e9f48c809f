/*
 * Closing this wrapper cancels its job, so a use block bounds the job's lifetime.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import kotlinx.coroutines.Job

private class JobCancelGuard(private val job: Job) : AutoCloseable {
    override fun close() = job.cancel()
}
