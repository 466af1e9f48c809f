/*
 * Awaits the bridge's result for the given revision and returns that snapshot, so that
 * HtmlPreviewAccess.waitForChange can run it through runOnView.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.HtmlFilePreviewBridge
import unnamed.HtmlFilePreviewSnapshot

internal class WaitForChangeCall(
    private val bridge: HtmlFilePreviewBridge,
    private val afterRevision: Long,
) : suspend () -> HtmlFilePreviewSnapshot {
    override suspend fun invoke(): HtmlFilePreviewSnapshot {
        return bridge.awaitResult(afterRevision)
    }
}
