/*
 * Selects a value in the attachment actions for a fixed session and editor, which first become the
 * controller's attachment target, as in the attach and load wrappers.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.biz.remotetask.attachments.RemoteAttachmentActions
import unnamed.DesktopRemoteSessionRef

internal class CaptureAttachmentSelect(
    private val actions: RemoteAttachmentActions,
    private val controller: RemoteDetailController,
    private val reference: DesktopRemoteSessionRef,
    private val editorId: String,
) {
    suspend operator fun invoke(value: String) {
        controller.activateAttachmentTarget(reference, editorId)
        actions.select(value)
    }
}
