package unnamed

import cn.dalrinia.mobile.android.biz.chat.adapter.toActionEvent
import cn.dalrinia.mobile.android.biz.chat.message.ui.ChatQuestionPanelView

/**
 * The remote task page's question panel listener: each panel event becomes the question intent
 * for [questionId] at [pageIndex] (the first page when the row has no selection) and goes to
 * [send] as the native session's intent. The panel's id argument is not needed: the listener is
 * made for one question.
 */
class RemoteQuestionPanelListener(
    private val questionId: String,
    private val pageIndex: Int?,
    private val send: (ChatQuestionIntent2) -> Unit,
) : ChatQuestionPanelView.Listener {

    private fun post(action: ChatQuestionIntent.Action) {
        send(ChatQuestionIntent(questionId, pageIndex ?: 0, action).toActionEvent())
    }

    override fun onOptionChosen(turnId: String) = post(ChatQuestionIntent.Action.Confirm.INSTANCE)

    override fun onOptionSkipped(turnId: String) = post(ChatQuestionIntent.Action.Skip.INSTANCE)

    override fun onOptionDismissed(turnId: String) = post(ChatQuestionIntent.Action.Dismiss.INSTANCE)

    override fun onAnswerPairChanged(turnId: String, selected: String) =
        post(ChatQuestionIntent.Action.SetCustomText(selected))

    override fun onAnswerPairSubmitted(turnId: String, selected: String) =
        post(ChatQuestionIntent.Action.ToggleOption(selected))

    override fun onOptionCleared(turnId: String) = post(ChatQuestionIntent.Action.Cancel.INSTANCE)

    override fun onOptionEdited(turnId: String) = post(ChatQuestionIntent.Action.Back.INSTANCE)

    override fun onOptionSubmitted(turnId: String) = post(ChatQuestionIntent.Action.Retry.INSTANCE)
}
