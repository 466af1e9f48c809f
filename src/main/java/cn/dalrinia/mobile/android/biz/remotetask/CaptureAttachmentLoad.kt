/*
 * Loads a list of attachments for a fixed session and editor, making them the controller's
 * attachment target before the actions run and returning the skipped entries the actions report.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.biz.remotetask.attachments.RemoteAttachmentActions
import unnamed.DesktopRemoteAttachmentInput
import unnamed.DesktopRemoteSessionRef
import unnamed.SessionFilter
import unnamed.SkippedAttachment
import unnamed.UploadOptions

internal class CaptureAttachmentLoad(
    private val actions: RemoteAttachmentActions,
    private val controller: RemoteDetailController,
    private val reference: DesktopRemoteSessionRef,
    private val editorId: String,
) {
    suspend operator fun invoke(
        index: DesktopRemoteAttachmentInput,
        options: UploadOptions,
        size: SessionFilter,
    ): List<SkippedAttachment> {
        controller.activateAttachmentTarget(reference, editorId)
        // The result is the actions' list, passed back unchanged.
        return actions.loadList(index, options, size)
    }
}
