/*
 * Adapts the holder's requestFileDownload to a function type. The relative path and the
 * nullable-string callback pass through unchanged, and the holder's AutoCloseable is returned as
 * is.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder

/** 外部文件下载请求入口，仅连接状态仓库公开能力。 */
internal class ExternalFileDownloader(
    private val holder: ConversationStateHolder,
) : (String, (String?) -> Unit) -> AutoCloseable {
    override fun invoke(relativePath: String, callback: (String?) -> Unit): AutoCloseable =
        holder.requestFileDownload(relativePath, callback)
}
