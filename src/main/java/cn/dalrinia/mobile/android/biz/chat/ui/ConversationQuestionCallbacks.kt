/*
 * Implements the question panel's callback interface by forwarding each event, with its turn id,
 * to exactly one method on the conversation's state holder. Answer-pair events also pass the
 * selected value. The holder is read from the conversation on every call rather than captured, so
 * whatever holder the conversation exposes at that moment receives the event.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import cn.dalrinia.mobile.android.biz.chat.message.ui.ChatQuestionPanelView.QuestionPanelCallback

/**
 * 提问面板交互事件统一转发到状态仓库。
 * 本身不保存 UI 状态。
 */
internal class ConversationQuestionCallbacks(
    private val conversation: ConversationView,
) : QuestionPanelCallback {

    override fun onOptionChosen(turnId: String) {
        conversation.stateHolder.submitStop(turnId)
    }

    override fun onOptionSkipped(turnId: String) {
        conversation.stateHolder.dismissTurn(turnId)
    }

    override fun onOptionDismissed(turnId: String) {
        conversation.stateHolder.submitFollowUp(turnId)
    }

    /**
     * A change to an answer pair only marks the interaction; the same turn and value reach
     * submitAnswer only when onAnswerPairSubmitted fires.
     */
    override fun onAnswerPairChanged(turnId: String, selected: String) {
        conversation.stateHolder.markInteraction(turnId, selected)
    }

    override fun onAnswerPairSubmitted(turnId: String, selected: String) {
        conversation.stateHolder.submitAnswer(turnId, selected)
    }

    override fun onOptionCleared(turnId: String) {
        conversation.stateHolder.submitPrompt(turnId)
    }

    override fun onOptionEdited(turnId: String) {
        conversation.stateHolder.cancelInteraction(turnId)
    }

    override fun onOptionSubmitted(turnId: String) {
        conversation.stateHolder.acknowledgeInteraction(turnId)
    }
}
