package cn.dalrinia.mobile.android.biz.filepreview

import com.alibaba.dalrinia.core.FilePreviewBridge
import unnamed.HtmlFileRendering
import unnamed.HtmlPreviewAccess
import unnamed.PreviewAccess

/**
 * The HTML file preview's source (the factory the first-commit unnamed.HtmlPreviewAccess, "RustHtmlPreviewAccess",
 * was built by): the session's file preview bridge creates the file's HTML preview, read through
 * AndroidHtmlFileTransport and drawn by [rendering]; the access closes both bridges.
 */
object AndroidHtmlPreviewAccessFactory {
    /** Null (the bridge closed) when the HTML preview cannot be created. */
    internal fun create(
        bridge: FilePreviewBridge,
        displayName: String,
        mimeType: String?,
        barnPath: String,
        rendering: HtmlFileRendering,
    ): PreviewAccess? {
        val html =
            runCatching { bridge.createHtmlPreview(barnPath, displayName, mimeType, AndroidHtmlFileTransport(), rendering) }
                .getOrNull()
        if (html == null) {
            bridge.close()
            return null
        }
        return HtmlPreviewAccess(html, bridge)
    }
}
