/*
 * Imports picked content URIs as chat attachments, limited to the remaining attachment slots. It
 * trims the list and reports any overflow, runs intake on the IO dispatcher, and then checks again
 * that the request and holder are still current before adding the candidates. When fallbackName is
 * given, rejected URIs are deleted through the content resolver.
 */
package cn.dalrinia.mobile.android.biz.home

import android.content.Context
import android.net.Uri
import cn.dalrinia.mobile.android.biz.chat.adapter.AndroidAttachmentCandidateFactory
import cn.dalrinia.mobile.android.biz.chat.adapter.AttachmentAction
import cn.dalrinia.mobile.android.biz.chat.model.ChatAttachmentFailure
import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder
import com.alibaba.dalrinia.core.ChatAttachmentType
import com.alibaba.dalrinia.core.remainingSelectableAttachments as getRemainingSelectableAttachments
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AttachmentLimits

internal suspend fun HomeFragment.importAttachmentUris(
    holder: ConversationStateHolder,
    importGeneration: Long?,
    uris: List<Uri>,
    context: Context,
    fallbackName: String?,
    attachmentType: ChatAttachmentType,
) {
    // A request that has already been superseded does no work.
    if (!holder.isActiveRequest(importGeneration)) {
        return
    }
    val availableSlots = getRemainingSelectableAttachments(holder.attachmentCount(), null)
    // If clampCount gives 3 for 5 URIs, a count failure is reported and the last two URIs are
    // dropped.
    val accepted = AttachmentLimits.clampCount(uris.size, availableSlots)
    if (accepted < uris.size) {
        // The failure is SIZE_AND_COUNT when checkOversizedAttachment flags the list, and TOO_MANY
        // otherwise.
        val attachmentFailure = if (checkOversizedAttachment(context.contentResolver, uris)) {
            ChatAttachmentFailure.SIZE_AND_COUNT
        } else {
            ChatAttachmentFailure.TOO_MANY
        }
        conversationStateHolder?.onAttachmentFailed(attachmentFailure)
        if (fallbackName != null) {
            uris.drop(accepted).forEach { context.contentResolver.delete(it, null, null) }
        }
        // With no slot left, nothing is imported.
        if (accepted <= 0) {
            return
        }
    }
    val importable = if (accepted < uris.size) uris.take(accepted) else uris
    val factory = AndroidAttachmentCandidateFactory(context.contentResolver)
    // Intake reads through the content resolver, so it stays off the main thread.
    val intakes = withContext(Dispatchers.IO) {
        importable.map { uri ->
            factory.intake(uri, fallbackName, attachmentType)
        }
    }
    val candidates = intakes.mapNotNull { (it as? AttachmentAction.Attach)?.candidate }
    // The holder may change during the suspension, so both checks are repeated here.
    if (!holder.isActiveRequest(importGeneration) || conversationStateHolder !== holder) {
        // The import went stale; release the prepared candidates.
        candidates.forEach { it.release() }
        return
    }
    if (candidates.size != importable.size) {
        if (fallbackName != null) {
            intakes.zip(importable).forEach { (action, uri) ->
                if (action !is AttachmentAction.Attach) {
                    context.contentResolver.delete(uri, null, null)
                }
            }
        }
        // A Clear result reports EMPTY_OR_CORRUPT and still adds the successful candidates, but
        // skips showLocalSourceUnavailable.
        if (intakes.any { it is AttachmentAction.Clear }) {
            conversationStateHolder?.onAttachmentFailed(
                ChatAttachmentFailure.EMPTY_OR_CORRUPT,
            )
            holder.addAttachments(candidates)
            return
        }
        showLocalSourceUnavailable()
    }
    holder.addAttachments(candidates)
}
