/*
 * Retries one attachment source in the draft captured at construction, addressed by the draft's
 * editor id.
 */
package cn.dalrinia.mobile.android.biz.home.remote

import cn.dalrinia.mobile.android.biz.remotetask.attachments.RemoteTaskAttachmentController
import unnamed.RemoteTaskSnapshot

/** 提交远程附件重试动作。 */
class RetrySourceAction(
    private val attachments: RemoteTaskAttachmentController,
    private val draft: RemoteTaskSnapshot,
) : (String) -> Unit {
    override fun invoke(sourceId: String) {
        // The caller supplies only the source id, and the editor id always comes from the captured
        // draft.
        attachments.retrySource(draft.editorId, sourceId)
    }
}
