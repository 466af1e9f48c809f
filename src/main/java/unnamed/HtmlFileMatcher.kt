package unnamed

import com.alibaba.dalrinia.core.FilePreviewKind
import com.alibaba.dalrinia.core.filePreviewKind

/**
 * Tells the HTML files the app shows in its own HTML preview (HtmlPreviewLauncher, HtmlPreviewActivity): the core's
 * file preview kind for the name and MIME type is HTML, as PreviewRouter routes them.
 */
object HtmlFileMatcher {
    fun matches(name: String, mimeType: String?): Boolean = filePreviewKind(name, mimeType.orEmpty()) == FilePreviewKind.HTML
}
