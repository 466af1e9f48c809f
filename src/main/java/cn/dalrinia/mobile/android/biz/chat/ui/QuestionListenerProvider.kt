package cn.dalrinia.mobile.android.biz.chat.ui

import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow
import cn.dalrinia.mobile.android.biz.chat.message.ui.ChatQuestionPanelView

/** Returns the question listener captured at construction for every question row. */
internal class QuestionListenerProvider(
    private val questionListener: ConversationQuestionCallbacks,
) : (ChatRow.QuestionPanelRow) -> ChatQuestionPanelView.QuestionPanelCallback {
    /**
     * The row argument is ignored, so every question row receives the same listener instance.
     */
    override fun invoke(row: ChatRow.QuestionPanelRow): ChatQuestionPanelView.QuestionPanelCallback {
        return questionListener
    }
}
