/*
 * Does the same forwarding as ExternalOriginalFileRequester: the path and the File? callback go to
 * requestOriginalFile, and its possibly null AutoCloseable is returned.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder
import java.io.File

/** 图片页面请求原文件入口，仅连接状态仓库公开能力。 */
internal class ImageOriginalFileRequester(
    private val holder: ConversationStateHolder,
) : (String, (File?) -> Unit) -> AutoCloseable? {
    override fun invoke(relativePath: String, callback: (File?) -> Unit): AutoCloseable? =
        holder.requestOriginalFile(relativePath, callback)
}
