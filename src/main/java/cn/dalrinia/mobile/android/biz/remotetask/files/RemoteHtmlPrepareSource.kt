/*
 * Shows the preview layer and loads a temporary URL into it for one generation, throwing Cancelled
 * unless the store is open for it before and current after, like the document variant.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import cn.dalrinia.mobile.android.biz.remotetask.files.RemoteFilePreviewView.RemoteHtmlRendering

internal class RemoteHtmlPrepareSource(
    private val rendering: RemoteHtmlRendering,
    private val generation: Long,
    private val view: RemoteFilePreviewView,
    private val temporaryUrl: String,
) {
    suspend fun invoke() {
        // Checked before setPreviewLayer so a generation that is not open never changes the view.
        if (!rendering.store.isOpen(generation)) {
            throw com.alibaba.dalrinia.core.HtmlFileRenderingFailure.Cancelled()
        }
        RemoteFilePreviewView.Companion.setPreviewLayer(view, rendering.previewLayer)
        rendering.previewListener.loadPreview(temporaryUrl, generation)
        if (!rendering.store.isCurrent(generation)) {
            throw com.alibaba.dalrinia.core.HtmlFileRenderingFailure.Cancelled()
        }
    }
}
