/*
 * Defers inserting picked content into the conversation draft as an attachment; the returned
 * outcome comes straight from insertDraftAttachment.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import unnamed.ChatComposerDraftContent
import unnamed.ChatComposerDraftInsertionOutcome
import unnamed.ComposerReferenceOwner

internal class HomeFragmentComposerPickerInsertResult(
    private val chat: ConversationStateHolder,
    private val owner: ComposerReferenceOwner,
    private val requestId: String,
    private val content: ChatComposerDraftContent,
) : Lambda<ChatComposerDraftInsertionOutcome>(0),
    Function0<ChatComposerDraftInsertionOutcome> {
    /**
     * The revision and caret come from owner when invoke runs, not at construction, so they match
     * the composer's state when the lambda executes.
     */
    override fun invoke(): ChatComposerDraftInsertionOutcome = chat.insertDraftAttachment(
        expectedRevision = owner.draftRevision,
        expectedRequestId = requestId,
        position = owner.caretOffset,
        content = content,
    )
}
