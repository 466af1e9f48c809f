/*
 * Shows the preview layer and loads a document string into it for one generation, throwing
 * Cancelled unless the store is open for it before and current after.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import cn.dalrinia.mobile.android.biz.remotetask.files.RemoteFilePreviewView.RemoteHtmlRendering

internal class RemoteHtmlPrepareDocument(
    private val rendering: RemoteHtmlRendering,
    private val generation: Long,
    private val view: RemoteFilePreviewView,
    private val document: String,
) {
    suspend fun invoke() {
        if (!rendering.store.isOpen(generation)) {
            throw com.alibaba.dalrinia.core.HtmlFileRenderingFailure.Cancelled()
        }
        RemoteFilePreviewView.Companion.setPreviewLayer(view, rendering.previewLayer)
        rendering.previewListener.loadDocumentPreview(document, generation)
        // Only a generation still current after loading returns normally; a stale one reports
        // Cancelled instead.
        if (!rendering.store.isCurrent(generation)) {
            throw com.alibaba.dalrinia.core.HtmlFileRenderingFailure.Cancelled()
        }
    }
}
