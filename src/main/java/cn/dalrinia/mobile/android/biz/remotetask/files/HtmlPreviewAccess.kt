/*
 * Adapts a preview bridge to PreviewAccess. Snapshot reads and failure reports go straight to the
 * bridge, while waiting, starting and retrying run through the view's runOnView.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.HtmlFilePreviewBridge
import com.alibaba.dalrinia.core.HtmlFileRenderingFailure
import unnamed.HtmlFilePreviewSnapshot
import unnamed.PreviewAccess
import unnamed.releaseAll

internal class HtmlPreviewAccess(
    private val bridge: HtmlFilePreviewBridge,
    private val view: RemoteFilePreviewView,
) : PreviewAccess {
    override val snapshot: HtmlFilePreviewSnapshot
        get() = bridge.snapshot

    override val payload: Result<Any>
        get() = runCatching { bridge.payload }

    override suspend fun waitForChange(afterRevision: Long): HtmlFilePreviewSnapshot {
        return view.runOnView(WaitForChangeCall(bridge, afterRevision))
    }

    override suspend fun start() {
        view.runOnView(StartCall(bridge))
    }

    override suspend fun retry() {
        view.runOnView(RetryCall(bridge))
    }

    override fun reportFailure(
        requestId: Long,
        failure: HtmlFileRenderingFailure,
    ) {
        bridge.reportFailure(requestId, failure)
    }

    override fun close() {
        // Shutdown and close are passed to releaseAll together, with shutdown listed first.
        releaseAll(ShutdownReference(bridge), CloseReference(bridge))
    }
}
