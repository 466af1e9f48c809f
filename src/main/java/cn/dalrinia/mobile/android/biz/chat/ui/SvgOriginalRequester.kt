/*
 * Passes the viewer page and the ImageSource callback to the holder's requestSvgOriginal and
 * returns the holder's AutoCloseable. Loading and callback timing are left entirely to the holder.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder
import unnamed.QWImageViewerPage

/** SVG 原文请求入口，仅连接状态仓库公开能力。 */
internal class SvgOriginalRequester(
    private val holder: ConversationStateHolder,
) : (QWImageViewerPage, (ImageSource) -> Unit) -> AutoCloseable {
    override fun invoke(page: QWImageViewerPage, callback: (ImageSource) -> Unit): AutoCloseable =
        holder.requestSvgOriginal(page, callback)
}
