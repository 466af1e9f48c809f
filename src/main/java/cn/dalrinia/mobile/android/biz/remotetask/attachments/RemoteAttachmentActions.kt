/*
 * Bundles four function values (listing, attaching, selecting and checking attachments) so callers
 * can run attachment actions without knowing which backend serves them. The two factories bind
 * these to either a chat service or a home session service, and each closure captures the editor
 * id. hasAttachment returns null when the backing state no longer belongs to that editor, and true
 * or false otherwise.
 */
package cn.dalrinia.mobile.android.biz.remotetask.attachments

import com.alibaba.dalrinia.core.DesktopRemoteHomeFailure
import unnamed.DesktopRemoteAttachmentInput
import unnamed.DesktopRemoteService
import unnamed.SessionFilter
import unnamed.UploadOptions as SessionOptions
import unnamed.SessionService
import unnamed.SkippedAttachment

/** 附件操作依赖：聊天与 Home 各自提供一套实现。 */
class RemoteAttachmentActions(
    val loadList: suspend (DesktopRemoteAttachmentInput, SessionOptions, SessionFilter) -> List<SkippedAttachment>,

    val attach: suspend (String, String, SessionOptions, SessionFilter) -> Unit,

    val select: suspend (String) -> Unit,

    val hasAttachment: (String) -> Boolean?,

    ) {
    companion object {
        /**
         * hasAttachment re-reads the composer snapshot on every call, so it follows the composer's
         * current task rather than the task it had when the factory ran.
         */
        fun forChat(chat: DesktopRemoteService, editorId: String) = RemoteAttachmentActions(
            loadList = { input, options, filter -> chat.queryArtifacts(editorId, input, options, filter) },
            attach = { id, name, options, filter -> chat.updateMetadata(editorId, id, name, options, filter) },
            select = { id -> chat.move(editorId, id) },
            // The composer serves the editor while its task is the editor's; its attachments are
            // the chat snapshot's follow-up turn attachments.
            hasAttachment = { attachmentId -> chat.composerSnapshot().takeIf { it.taskId == editorId }?.let { chat.getSession().followUp.currentTurn.any { it.attachmentId == attachmentId } } },
        )

        /**
         * The target is resolved once, here. It is a copy of the active record's target made with
         * its deviceId. With no active record or a different editorId, Stale is thrown before any
         * actions exist.
         */
        fun forHome(home: SessionService, editorId: String): RemoteAttachmentActions {
            // 仅当当前记录属于该编辑器时才可用，否则视为已过期
            val target = home.activeRecord?.takeIf { it.editorId == editorId }?.target?.let { it.copy(it.deviceId) }
                ?: throw DesktopRemoteHomeFailure.Stale()
            // All three calls reuse the captured target. hasAttachment re-reads activeRecord each
            // time, so if the record moves to another editor or target it yields null, not false.
            return RemoteAttachmentActions(
                loadList = { input, options, filter -> home.queryEntries(editorId, target, input, options, filter) },
                attach = { id, name, options, filter -> home.startSession(editorId, target, id, name, options, filter) },
                select = { id -> home.saveState(editorId, target, id) },
                hasAttachment = { attachmentId ->
                    home.activeRecord
                        ?.takeIf { it.editorId == editorId && it.target == target }
                        ?.attachments?.any { it.attachmentId == attachmentId }
                },
            )
        }
    }
}
