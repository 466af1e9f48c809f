package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow
import cn.dalrinia.mobile.android.biz.chat.message.ui.ChatQuestionPanelView

internal class RemoteDetailPageAdapter16(private val receiver: RemoteDetailController) :
    (ChatRow.QuestionPanelRow) -> ChatQuestionPanelView.Listener {
    /**
     * Nothing is cached here. Each call asks questionListener again for the given row and returns
     * its result.
     */
    override fun invoke(row: ChatRow.QuestionPanelRow): ChatQuestionPanelView.Listener = receiver.questionListener(row)
}
