package unnamed

import com.alibaba.dalrinia.core.FilePreviewKind
import com.alibaba.dalrinia.core.filePreviewKind

/**
 * Whether a file may open in the office preview: it needs a name, and the core must classify it
 * (by name and MIME type) as an office document or a PDF — PDFs up to the local-viewer limit go to
 * the office preview too (PreviewRouter).
 */
object PreviewValidator {
    fun isValid(displayName: String, mimeType: String?): Boolean {
        if (displayName.isBlank()) return false
        val kind = filePreviewKind(displayName, mimeType.orEmpty())
        return kind == FilePreviewKind.OFFICE || kind == FilePreviewKind.PDF
    }
}
