/*
 * Adapts a preview bridge to AutoCloseable by handing shutdown and then close, in that order, to
 * releaseAll.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.DocumentFilePreviewBridge
import unnamed.releaseAll

private class BridgeCloseable(private val bridge: DocumentFilePreviewBridge) : AutoCloseable {
    override fun close() {
        releaseAll(
            bridge::shutdown,
            bridge::close,
        )
    }
}
