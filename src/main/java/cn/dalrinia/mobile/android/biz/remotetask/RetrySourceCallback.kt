/*
 * Binds a fixed editor id, so the retry callback needs only the source id and then calls
 * retry(editorId, sourceId).
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.biz.remotetask.attachments.RemoteTaskAttachmentController

internal class RetrySourceCallback(private val actions: RemoteTaskAttachmentController, private val editorId: String) : (String) -> Unit {
    override fun invoke(sourceId: String) {
        actions.retry(editorId, sourceId)
    }
}
