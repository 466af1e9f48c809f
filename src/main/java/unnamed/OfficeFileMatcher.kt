package unnamed

import com.alibaba.dalrinia.core.FilePreviewKind
import com.alibaba.dalrinia.core.filePreviewKind

/**
 * Tells the files the app shows in its office preview (OfficePreviewLauncher): the core's file
 * preview kind for the name and MIME type is OFFICE, or PDF, which PreviewRouter also sends to the
 * office preview when its size is unknown.
 */
object OfficeFileMatcher {
    fun matches(name: String, mimeType: String? = null): Boolean =
        when (filePreviewKind(name, mimeType.orEmpty())) {
            FilePreviewKind.OFFICE, FilePreviewKind.PDF -> true
            else -> false
        }
}
