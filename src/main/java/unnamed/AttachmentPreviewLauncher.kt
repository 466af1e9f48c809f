package unnamed

import android.content.Context
import cn.dalrinia.mobile.android.biz.filepreview.FilePreviewNavigation

/**
 * Opens a composer attachment the remote task page's strip shows: the uploaded file (its reference's
 * barn path) through the page's file preview navigation, its size taken from the attachment's byte
 * count when the reference carries none. The navigation tells the user when it cannot open it.
 */
internal object AttachmentPreviewLauncher {
    @Suppress("UNUSED_PARAMETER")
    fun open(
        context: Context,
        attachmentId: String,
        preview: AttachmentReference,
        size: Long,
        navigation: FilePreviewNavigation,
    ): Boolean =
        navigation.openFile(
            NativeFilePreviewDescriptor(
                preview.displayName,
                preview.mimeType,
                preview.barnPath,
                preview.sizeBytes ?: size.takeIf { it >= 0L }?.toULong(),
            ),
        )
}
