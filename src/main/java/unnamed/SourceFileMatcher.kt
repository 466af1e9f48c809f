package unnamed

import com.alibaba.dalrinia.core.FilePreviewKind
import com.alibaba.dalrinia.core.filePreviewKind

/**
 * Whether a file opens in the source preview: the core's preview kind for its name and MIME type
 * is SOURCE (the same decision PreviewRouter routes by).
 */
object SourceFileMatcher {
    fun matches(name: String, mimeType: String?): Boolean =
        filePreviewKind(name, mimeType ?: "") == FilePreviewKind.SOURCE
}
