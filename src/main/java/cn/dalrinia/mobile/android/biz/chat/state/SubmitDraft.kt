/*
 * Sends a draft through the composer service and opens the turn inside the service's callback, but
 * only while the holder still matches the state captured at submit time. Afterwards, if the holder
 * is unchanged, the returned failure may raise the failure count or set an attachment failure, and
 * the composer state is published. A private adapter hands the turn-opening suspend lambda to the
 * service as a continuation-taking function.
 */
package cn.dalrinia.mobile.android.biz.chat.state

import cn.dalrinia.mobile.android.biz.chat.model.ChatAttachmentFailure
import com.alibaba.dalrinia.core.ChatComposerFailure
import com.alibaba.dalrinia.core.ChatEvent2
import unnamed.AttachmentItem
import unnamed.ChatComposerService
import unnamed.CreatedChatSession
import unnamed.Submission
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import unnamed.SessionAction

/**
 * submitDraft 对应 `ConversationStateHolder.kt` 的同名方法。
 */
suspend fun submitDraft(
    currentComposer: ChatComposerService,
    context: SessionAction,
    text: String,
    holder: ConversationStateHolder,
    submittedConversationGeneration: Long,
    submittedComposerGeneration: Long,
    visibleAttachments: List<AttachmentItem>,
    submittedDraftRevision: Long,
    submittedDraftVersion: Long,
    submittedReadableText: String,
    ) {
    // Without a message gateway, or when it returns null, the prompt falls back to an empty
    // string; a missing catalog passes an empty mode list.
    val failure = currentComposer.sendDraft(
        source = context,
        text = text,
        prompt = holder.messageGateway?.buildPrompt(holder.catalog?.visibleModes.orEmpty()) ?: ""
    ) { scope ->
        val expectedEvent = when (context) {
            is SessionAction.FollowUp -> ChatEvent2.FollowUp(context.sessionId)
            else -> ChatEvent2.Dismissed.INSTANCE
        }
        // Any mismatch aborts with Closed instead of sending the turn: a closed holder, a changed
        // generation or revision, a different session key, or a submission event other than the
        // expected one (FollowUp with the same session id, otherwise Dismissed).
        if (holder.isClosed || holder.generation != submittedConversationGeneration || holder.revision != submittedComposerGeneration || holder.currentSessionKey() != context || scope.event != expectedEvent) {
            throw ChatComposerFailure.Closed()
        }
        holder.sendTurn(
            scope = scope,
            visibleAttachments = visibleAttachments,
            submittedDraftRevision = submittedDraftRevision,
            submittedDraftVersion = submittedDraftVersion,
            submittedReadableText = submittedReadableText
        )
    }
    // Post-send effects apply only while the holder is open and its generation and revision are
    // unchanged; otherwise the returned failure is ignored.
    if (!holder.isClosed && holder.generation == submittedConversationGeneration && holder.revision == submittedComposerGeneration) {
        // A RawReferenceText failure only bumps the counter and sets no attachment failure.
        if (failure is ChatComposerFailure.RawReferenceText) {
            holder.failureCount += 1
        }
        if (failure is ChatComposerFailure.ListeningSubmissionRejected) {
            holder.setAttachmentFailure(ChatAttachmentFailure.LISTENING_UNAVAILABLE)
        }
        holder.publishComposerState()
    }

}

/**
 * The composer's send in the names this path passes: [prompt] is the model the prompt goes to and
 * [openSession] opens the turn of the submission the composer hands back (the service takes it in
 * its compiled, continuation-taking form).
 */
private suspend fun ChatComposerService.sendDraft(
    source: SessionAction,
    text: String,
    prompt: String,
    openSession: suspend (Submission) -> CreatedChatSession,
): ChatComposerFailure? = sendDraft(source, text, prompt) { submission, continuation ->
    openSession.startCoroutineUninterceptedOrReturn(submission, continuation)
}

/** The composer context a submission was made in (the record's `context`). */
private val Submission.event: ChatEvent2 get() = context
