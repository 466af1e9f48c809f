/*
 * Function object that forwards a host layout and a content-size callback to the window's
 * createHtmlRendering, returning the renderer it builds.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import android.widget.FrameLayout
import cn.dalrinia.mobile.android.biz.filepreview.HtmlPreviewRenderer

private class CreateHtmlRenderingReference(
    private val window: RemoteFileWindow,
) : (FrameLayout, (ULong) -> Unit) -> HtmlPreviewRenderer {
    override fun invoke(
        host: FrameLayout,
        reportContentSize: (ULong) -> Unit,
    ): HtmlPreviewRenderer =
        window.createHtmlRendering(host, reportContentSize)
}
