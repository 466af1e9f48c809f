/*
 * Does the same forwarding as ExternalFileDownloader: the path and the String? callback go to
 * requestFileDownload, and the holder's AutoCloseable comes back unchanged.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder

/** 图片页面请求下载入口，仅连接状态仓库公开能力。 */
internal class ImageFileDownloader(
    private val holder: ConversationStateHolder,
) : (String, (String?) -> Unit) -> AutoCloseable {
    override fun invoke(relativePath: String, callback: (String?) -> Unit): AutoCloseable =
        holder.requestFileDownload(relativePath, callback)
}
