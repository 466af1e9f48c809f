/*
 * Suspending wrapper that calls retry on the given bridge, which HtmlPreviewAccess runs through
 * runOnView.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.HtmlFilePreviewBridge

internal class RetryCall(
    private val bridge: HtmlFilePreviewBridge,
) : suspend () -> Unit {
    override suspend fun invoke() {
        bridge.retry()
    }
}
