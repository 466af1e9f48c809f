/*
 * Binds one failure row of the chat list into a card with a title, a message and an action strip.
 * bind resets the strip and both visibilities, then dispatches on the row type: warning rows turn
 * their presentation into one line of text and may add a dismiss button, restart rows show the
 * disconnection text and may add a restart button, and failure rows show only the blocked-content
 * title. Any other row type throws.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatFailureCard
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow
import unnamed.createActionView

internal class ChatFailureHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val title: TextView = view.findViewById(R.id.chat_failure_card_title)
    private val message: TextView = view.findViewById(R.id.chat_failure_card_message)
    private val actions: LinearLayout = view.findViewById(R.id.chat_failure_card_actions)

    fun bind(
        row: ChatRow,
        onDismiss: (String) -> Unit,
        onRestart: () -> Unit,
    ) {
        // Holders are reused, so buttons and hidden views left by an earlier row are reset before
        // binding.
        actions.removeAllViews()
        title.visibility = View.VISIBLE
        message.visibility = View.VISIBLE
        when (row) {
            is ChatRow.WarningRow -> bindApiFailure(row, onDismiss)
            is ChatRow.RestartRow -> bindConnectionFailure(row, onRestart)
            is ChatRow.FailureRow -> {
                title.setText(R.string.chat_message_content_blocked)
                message.visibility = View.GONE
            }
            else -> error("Unsupported failure ChatRow")
        }
        // Checked after the branch ran, so the strip collapses when no button was added.
        actions.visibility = if (actions.childCount == 0) View.GONE else View.VISIBLE
    }

    private fun bindApiFailure(
        row: ChatRow.WarningRow,
        onDismiss: (String) -> Unit,
    ) {
        when (row.card.presentation) {
            ChatFailureCard.Presentation.CREDITS_EXHAUSTED -> {
                // Credits-exhausted cards show neither title nor message; a dismiss button is the
                // only thing that can appear.
                title.visibility = View.GONE
                message.visibility = View.GONE
            }
            ChatFailureCard.Presentation.CONTENT_REJECTED ->
                showMessage(R.string.chat_api_error_content_rejected_message)
            ChatFailureCard.Presentation.INPUT_REJECTED ->
                showMessage(R.string.chat_api_error_input_rejected_message)
            ChatFailureCard.Presentation.MODEL_UNAVAILABLE ->
                showMessage(R.string.chat_api_error_model_unavailable_message)
            ChatFailureCard.Presentation.QUOTA_WARNING ->
                showMessage(R.string.chat_api_error_overloaded_message)
            ChatFailureCard.Presentation.PERMISSION_DENIED ->
                showMessage(R.string.chat_api_error_permission_denied_message)
            ChatFailureCard.Presentation.UNCLASSIFIED_API_ERROR ->
                showMessage(R.string.chat_api_error_unclassified_message)
        }
        // The button is disabled while the row is busy; a click passes the row's dismissKey to
        // onDismiss.
        if (ChatFailureCard.Action.DISMISS in row.card.allowedActions) {
            actions.addView(
                createActionView(
                    itemView.context,
                    itemView.context.getText(R.string.chat_api_error_dismiss),
                    primary = true,
                    enabled = !row.isBusy,
                ) { onDismiss(row.dismissKey) },
            )
        }
    }

    private fun bindConnectionFailure(row: ChatRow.RestartRow, onRestart: () -> Unit) {
        title.setText(R.string.chat_connection_disconnected)
        message.setText(R.string.chat_restart_connection_message)
        val action = row.action
        // A null action adds no button. LOADING shows the loading label, disabled; only READY
        // enables the button; any other value shows the action label but stays disabled.
        if (action != null) {
            actions.addView(
                createActionView(
                    itemView.context,
                    itemView.context.getText(
                        if (action == ChatRow.RestartAction.LOADING) {
                            R.string.chat_restart_loading
                        } else {
                            R.string.chat_restart_action
                        },
                    ),
                    primary = true,
                    enabled = action == ChatRow.RestartAction.READY,
                    onClick = onRestart,
                ),
            )
        }
    }

    /**
     * Puts the given text in the title slot and hides the message, so each API failure reads as a
     * single line.
     */
    private fun showMessage(@StringRes messageRes: Int) {
        title.setText(messageRes)
        message.visibility = View.GONE
    }
}
