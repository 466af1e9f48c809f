/*
 * Bridges a callback-based fetch to a suspended coroutine. A success resumes the waiting
 * continuation with its result. An exception is logged and resumes it with an empty FetchResult.
 * Batch and progress reports are ignored.
 */
package com.alibaba.selrovel.photokit.browser2.datasource

import com.alibaba.selrovel.photokit.browser2.base.FetchResult
import com.alibaba.laiwang.photokit.utils.PKLog

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import unnamed.ResultCallback

class ContinuationFetchCallback(private val continuation: CancellableContinuation<FetchResult>) :
    ResultCallback<FetchResult> {
    fun onBatch(result: FetchResult?, totalCount: Int) {}
    override fun onSuccess(result: FetchResult) {
        // Skips the resume once the continuation is cancelled or completed, since a second resume
        // would throw.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onException(code: String?, reason: String?) {
        PKLog.info("PhotoDataSourceImpl", "load photo error code:$code, reason:$reason")
        if (continuation.isActive) {
            continuation.resume(FetchResult())
        }
    }

    override fun onProgress(result: FetchResult?, totalCount: Int) {}
}
