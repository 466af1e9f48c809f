/*
 * Function that passes each HTML preview snapshot to the window's renderHtml and returns the
 * resulting UI.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import unnamed.HtmlPreviewUi
import unnamed.HtmlFilePreviewSnapshot

private class RenderHtmlReference(
    private val window: RemoteFileWindow,
) : (HtmlFilePreviewSnapshot) -> HtmlPreviewUi {
    override fun invoke(
        snapshot: HtmlFilePreviewSnapshot,
    ): HtmlPreviewUi =
        window.renderHtml(snapshot)
}
