/*
 * Removes one attachment source from the draft captured at construction, addressing the editor by
 * the draft's id.
 */
package cn.dalrinia.mobile.android.biz.home.remote

import cn.dalrinia.mobile.android.biz.remotetask.attachments.RemoteTaskAttachmentController
import unnamed.RemoteTaskSnapshot

/** 提交远程附件移除动作。 */
class RemoveSourceAction(
    private val attachments: RemoteTaskAttachmentController,
    private val draft: RemoteTaskSnapshot,
) : (String) -> Unit {
    /**
     * Only the source id comes from the caller, and the editor id always comes from the captured
     * draft.
     */
    override fun invoke(sourceId: String) {
        attachments.removeSource(draft.editorId, sourceId)
    }
}
