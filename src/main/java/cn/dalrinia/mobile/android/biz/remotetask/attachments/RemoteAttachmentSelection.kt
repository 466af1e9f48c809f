/*
 * Single-use handle for one attachment request. deliver, deliverStream and cancel each take effect
 * only while the handle is unconsumed and canDeliver() is true, then mark it consumed, so later
 * calls are ignored and any stream passed to them is closed.
 */
package cn.dalrinia.mobile.android.biz.remotetask.attachments

import android.net.Uri
import com.alibaba.dalrinia.core.ChatAttachmentType
import unnamed.CaptureTarget as AttachmentStream

internal class RemoteAttachmentSelection(
    val maxCount: UInt,
    private val canDeliver: () -> Boolean,
    private val onDeliver: (List<Uri>, ChatAttachmentType) -> Unit,
    private val onCancel: () -> Unit,
    private val onStream: (AttachmentStream) -> Unit = { it.close() },
) {
    private var consumed = false

    val isDeliverable: Boolean
        get() = !consumed && canDeliver()

    fun deliver(
        uris: List<Uri>,
        type: ChatAttachmentType = ChatAttachmentType.LOCAL,
    ) {
        if (!isDeliverable) return
        consumed = true
        // An empty list consumes the selection without calling onDeliver.
        if (uris.isNotEmpty()) onDeliver(uris, type)
    }

    fun deliverStream(stream: AttachmentStream) {
        if (!isDeliverable) {
            stream.close()
            return
        }
        consumed = true
        // If onStream throws, the stream is closed and onCancel runs.
        try {
            onStream(stream)
        } catch (_: Exception) {
            stream.close()
            onCancel()
        }
    }

    fun cancel() {
        if (!isDeliverable) return
        consumed = true
        onCancel()
    }
}
