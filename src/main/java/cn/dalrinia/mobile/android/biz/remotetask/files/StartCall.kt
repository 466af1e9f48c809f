/*
 * Suspending wrapper that starts the bridge, used by HtmlPreviewAccess.start through the view's
 * runOnView.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.HtmlFilePreviewBridge

internal class StartCall(
    private val bridge: HtmlFilePreviewBridge,
) : suspend () -> Unit {
    override suspend fun invoke() {
        bridge.start()
    }
}
