/*
 * Runs an attach request against a fixed session and editor, passing the four arguments unchanged
 * to the attachment actions once that target is set.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.biz.remotetask.attachments.RemoteAttachmentActions
import unnamed.DesktopRemoteSessionRef
import unnamed.SessionFilter
import unnamed.UploadOptions

internal class CaptureAttachmentAttach(
    private val actions: RemoteAttachmentActions,
    private val controller: RemoteDetailController,
    private val reference: DesktopRemoteSessionRef,
    private val editorId: String,
) {
    suspend operator fun invoke(
        first: String,
        second: String,
        options: UploadOptions,
        size: SessionFilter,
    ) {
        // Done first, so the attach call runs only after this session and editor are the
        // controller's target.
        controller.activateAttachmentTarget(reference, editorId)
        actions.attach(first, second, options, size)
    }
}
