/*
 * Passes the relative path and the ImageSource callback to the holder's requestThumbnail and
 * returns the holder's AutoCloseable unchanged; no loading or caching happens here.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder

/** 缩略图请求入口，仅连接状态仓库公开能力。 */
internal class ThumbnailRequester(
    private val holder: ConversationStateHolder,
) : (String, (ImageSource) -> Unit) -> AutoCloseable {
    override fun invoke(relativePath: String, callback: (ImageSource) -> Unit): AutoCloseable =
        holder.requestThumbnail(relativePath, callback)
}
