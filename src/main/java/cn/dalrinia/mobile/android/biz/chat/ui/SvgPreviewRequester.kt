/*
 * Differs from SvgOriginalRequester only in calling requestSvgPreview. The page and the
 * ImageSource callback go through unchanged, and the holder's AutoCloseable is returned.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder
import unnamed.QWImageViewerPage

/** SVG 预览请求入口，仅连接状态仓库公开能力。 */
internal class SvgPreviewRequester(
    private val holder: ConversationStateHolder,
) : (QWImageViewerPage, (ImageSource) -> Unit) -> AutoCloseable {
    override fun invoke(page: QWImageViewerPage, callback: (ImageSource) -> Unit): AutoCloseable =
        holder.requestSvgPreview(page, callback)
}
