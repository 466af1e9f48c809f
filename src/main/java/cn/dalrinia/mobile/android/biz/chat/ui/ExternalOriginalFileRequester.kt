/*
 * Passes the relative path and the File? callback to the holder's requestOriginalFile and returns
 * its result, which may be null, unlike the download adapters' non-null handle.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder
import java.io.File

/** 外部原文件请求入口，仅连接状态仓库公开能力。 */
internal class ExternalOriginalFileRequester(
    private val holder: ConversationStateHolder,
) : (String, (File?) -> Unit) -> AutoCloseable? {
    override fun invoke(relativePath: String, callback: (File?) -> Unit): AutoCloseable? =
        holder.requestOriginalFile(relativePath, callback)
}
