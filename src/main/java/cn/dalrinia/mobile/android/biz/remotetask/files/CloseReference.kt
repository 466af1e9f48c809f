/*
 * Wraps a preview bridge as a no-argument function whose call closes that bridge.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.HtmlFilePreviewBridge

internal class CloseReference(
    private val bridge: HtmlFilePreviewBridge,
) : () -> Unit {
    override fun invoke() {
        bridge.close()
    }
}
