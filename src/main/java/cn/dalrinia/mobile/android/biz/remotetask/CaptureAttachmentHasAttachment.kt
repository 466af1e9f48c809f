/*
 * Function object usable wherever a (String) -> Boolean? is expected: null means the captured
 * reference no longer equals the controller's active reference, while true or false come from the
 * attachment actions.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.biz.remotetask.attachments.RemoteAttachmentActions
import unnamed.DesktopRemoteSessionRef

internal class CaptureAttachmentHasAttachment(
    private val reference: DesktopRemoteSessionRef,
    private val controller: RemoteDetailController,
    private val actions: RemoteAttachmentActions,
) : (String) -> Boolean? {
    // Answers only while the captured session is still the active one.
    override fun invoke(value: String): Boolean? =
        if (reference == controller.activeReference) actions.hasAttachment(value) else null
}
