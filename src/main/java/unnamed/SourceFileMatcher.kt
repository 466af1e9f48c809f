package unnamed

import com.alibaba.dalrinia.core.FilePreviewKind
import com.alibaba.dalrinia.core.filePreviewKind
import com.alibaba.dalrinia.core.isSvgPreviewSource

/**
 * Whether a file opens in the source preview: the core's preview kind for its name and MIME type
 * is TEXT and it is no SVG (PreviewRouter routes such files to the source preview, SVGs to the
 * image preview).
 */
object SourceFileMatcher {
    fun matches(name: String, mimeType: String?): Boolean =
        filePreviewKind(name, mimeType ?: "") == FilePreviewKind.TEXT && !isSvgPreviewSource(name, mimeType ?: "")
}
