package cn.dalrinia.mobile.android.base.designsystem.chat

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import cn.dalrinia.mobile.android.R
import unnamed.ChatInlineAction
import unnamed.RemoteActionCard
import unnamed.RichText

/**
 * The body of one remote action card: the body state's texts, command block, parameters and
 * explanation rows, its inline action, then the card's action buttons. Taps come back as
 * ChatRemoteEvent with the card's id (details expansion, action invoked); a disabled card emits
 * nothing.
 */
class QWChatRemoteActionCardBodyView(
    context: Context,
    private val card: RemoteActionCard,
    private val accessibility: ChatRemoteActionAccessibility,
    private val onEvent: (ChatRemoteEvent) -> Unit,
) : LinearLayout(context) {

    init {
        orientation = VERTICAL
        when (val body = card.body) {
            is ChatRemoteDisplayState.DesignPlanState -> addText(body.description)
            is ChatRemoteDisplayState.RepeatedToolCallState -> {
                addText(body.description)
                addBlock(QWRemoteParametersView(context, body, accessibility) {
                    emit(ChatRemoteEvent.DetailsExpansionRequestedEvent(card.id, !body.isDetailsExpanded))
                })
            }
            is ChatRemoteDisplayState.DwsAuthorizationState -> {
                addText(body.description)
                body.rows.forEach(::addText)
                body.configurationAction?.let(::addInlineAction)
            }
            is ChatRemoteDisplayState.LarkAuthorizationState -> {
                addText(body.description)
                addText(body.notice)
                body.rows.forEach(::addText)
                body.copyAction?.let(::addInlineAction)
            }
            is ChatRemoteDisplayState.CommandApprovalState -> {
                addText(body.description)
                addBlock(QWChatRemoteActionCardBodyViewKt.createCommandBlock(context, body.command, body.display, body.lineHeight))
                body.explanation.forEach(::addText)
                // The explanation is still loading: its message stands in for the rows.
                body.loadingMessage?.let { message ->
                    addBlock(QWRemoteLoadingText(context).apply { text = message })
                }
            }
        }
        if (card.actions.isNotEmpty()) {
            addBlock(QWRemoteActionRow(context, card.actions, accessibility) { button ->
                emit(ChatRemoteEvent.ActionInvokedEvent(card.id, button.id))
            })
        }
    }

    private fun emit(event: ChatRemoteEvent) {
        if (card.enabled) onEvent(event)
    }

    private fun addText(segments: List<RichText>) {
        if (segments.isEmpty()) return
        addBlock(QWChatRemoteActionCardBodyViewKt.createStyledBody(context, segments))
    }

    private fun addInlineAction(action: ChatInlineAction) {
        val button: AppCompatButton = ChatViewUtilsKt.createTextButton(context, action.title, 16f)
        button.setTextColor(context.getColor(R.color.qw_text_tertiary))
        button.gravity = android.view.Gravity.START or android.view.Gravity.CENTER_VERTICAL
        button.isEnabled = card.enabled
        button.setOnClickListener { emit(ChatRemoteEvent.ActionInvokedEvent(card.id, action.actionId)) }
        addBlock(button)
    }

    private fun addBlock(view: View) {
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // 8 dp between the blocks of one body.
        if (childCount > 0) params.topMargin = ChatViewUtilsKt.dpToPx(context, 8f)
        addView(view, params)
    }
}
