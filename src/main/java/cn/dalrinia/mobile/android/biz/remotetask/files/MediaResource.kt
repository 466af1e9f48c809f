/*
 * Adapts a media bridge to AutoCloseable; closing hands both shutdown and close to releaseAll.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.MediaFilePreviewBridge
import unnamed.releaseAll

internal class MediaResource(private val bridge: MediaFilePreviewBridge) : AutoCloseable {
    override fun close() = bridge::shutdown.releaseAll(bridge::close)
}
