/*
 * Wraps a bridge as a no-argument function that shuts the bridge down when called.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.HtmlFilePreviewBridge

internal class ShutdownReference(
    private val bridge: HtmlFilePreviewBridge,
) : () -> Unit {
    override fun invoke() {
        bridge.shutdown()
    }
}
