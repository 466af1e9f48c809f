/*
 * Builds and shows a dialog with an optional title, an optional scrollable message and up to two
 * action buttons. The nested Builder gathers the title, message, actions and cancelable flag. Its
 * create method packs them into an immutable config for the private constructor and applies the
 * flag to both setCancelable and setCanceledOnTouchOutside. When the dialog is created, onCreate
 * inflates the layout, and bindContent fills or hides views from that config. Then bindActions
 * wires each button so that a tap runs its listener and dismisses the dialog. The button fields
 * stay null until onCreate has run, so getButton returns null before then.
 */
package com.obtaren.qwnote.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import com.obtaren.qwnote.ui.R

class QNLongAlertDialog private constructor(
    context: Context,
    private val config: QNLongAlertDialogConfig,
) : QNDialog(context) {

    /**
     * Assigned in bindActions; until the content is bound, getButton hands this null back to
     * callers.
     */
    private var negativeButton: AppCompatButton? = null

    private var positiveButton: AppCompatButton? = null

    companion object {
        /**
         * JvmStatic lets Java callers reach builder as a static method, without going through
         * Companion.
         */
        @JvmStatic
        fun builder(context: Context): Builder {
            return Builder(context)
        }

        /**
         * The listener runs before dismiss, so it still sees a showing dialog. A null listener
         * still dismisses, and the clicked view is ignored.
         */
        private fun runActionAndDismiss(
            action: QNLongAlertDialogAction,
            dialog: QNLongAlertDialog,
            which: Int,
            @Suppress("UNUSED_PARAMETER") view: View,
        ) {
            action.listener?.onClick(dialog, which)
            dialog.dismiss()
        }
    }

    /**
     * Only the negative and positive constants map to a button. BUTTON_NEUTRAL or any other value
     * gives null.
     */
    fun getButton(which: Int): Button? {
        return when (which) {
            DialogInterface.BUTTON_NEGATIVE -> negativeButton
            DialogInterface.BUTTON_POSITIVE -> positiveButton
            else -> null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The parent lets inflate resolve the layout's root layout params; attachToRoot is false,
        // so the view is not attached to it.
        val root = FrameLayout(context)
        val contentView = LayoutInflater.from(context).inflate(R.layout.qwennote_long_alert_dialog, root, false)
        setContentView(contentView)
        bindContent(contentView)
    }

    private fun bindContent(contentView: View) {
        val titleView = contentView.findViewById<AppCompatTextView>(R.id.qwennote_long_alert_dialog_title)
        val messageScroll = contentView.findViewById<NestedScrollView>(R.id.qwennote_long_alert_dialog_message_scroll)
        val messageView = contentView.findViewById<AppCompatTextView>(R.id.qwennote_long_alert_dialog_message)
        // isNullOrEmpty treats null and zero-length text alike, so an empty string hides the title
        // just as null does.
        val titleGone = config.title.isNullOrEmpty()
        val messageGone = config.message.isNullOrEmpty()

        titleView.isGone = titleGone
        messageScroll.isGone = messageGone
        if (titleGone.not()) {
            titleView.text = config.title
        }
        if (messageGone.not()) {
            messageView.text = config.message
            enableClickableSpansIfNeeded(messageView, config.message)
        }

        (messageScroll.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The gap above the message applies only under a visible title, so a message without a
            // title starts flush at the top.
            topMargin = if (titleGone.not()) {
                context.resources.getDimensionPixelSize(R.dimen.qwennote_spacing_m)
            } else {
                0
            }
        }.also {
            // Assigning the params back makes the view request a new layout with the changed
            // margin.
            messageScroll.layoutParams = it
        }

        bindActions(contentView)
    }

    private fun bindActions(contentView: View) {
        val actionRow = contentView.findViewById<LinearLayout>(R.id.qwennote_long_alert_dialog_actions)
        negativeButton = contentView.findViewById(R.id.qwennote_long_alert_dialog_negative)
        positiveButton = contentView.findViewById(R.id.qwennote_long_alert_dialog_positive)

        bindAction(negativeButton, config.negativeAction, DialogInterface.BUTTON_NEGATIVE)
        bindAction(positiveButton, config.positiveAction, DialogInterface.BUTTON_POSITIVE)

        // The row is hidden only when both actions are absent. A single action keeps the row, with
        // the other button gone.
        val hasActions = config.negativeAction != null || config.positiveAction != null
        actionRow.isVisible = hasActions
        // This must run after both bindAction calls, because it reads the visibility that
        // bindAction sets on each button.
        applyActionSpacing()
    }

    private fun applyActionSpacing() {
        // Half the gap goes on each inner side, so two visible buttons are one full gap apart.
        // Integer division rounds down, so a 15px dimension gives 7px + 7px = 14px.
        val buttonGap = context.resources.getDimensionPixelSize(R.dimen.qwennote_alert_dialog_action_gap) / 2
        negativeButton?.let { button ->
            (button.layoutParams as? LinearLayout.LayoutParams)?.apply {
                marginEnd = if (positiveButton?.isVisible == true) buttonGap else 0
            }.also {
                button.layoutParams = it
            }
        }
        positiveButton?.let { button ->
            (button.layoutParams as? LinearLayout.LayoutParams)?.apply {
                marginStart = if (negativeButton?.isVisible == true) buttonGap else 0
            }.also {
                button.layoutParams = it
            }
        }
    }

    private fun bindAction(
        button: AppCompatButton?,
        action: QNLongAlertDialogAction?,
        which: Int,
    ) {
        // If the layout lacks this button, binding is skipped.
        if (button == null) {
            return
        }
        if (action == null) {
            // Gone rather than invisible, so the remaining button does not leave an empty slot in
            // the row.
            button.isGone = true
            return
        }
        // Set explicitly because applyActionSpacing later reads this visibility.
        button.isVisible = true
        button.text = action.text
        button.setOnClickListener {
            // Passing which lets the listener tell BUTTON_NEGATIVE from BUTTON_POSITIVE.
            runActionAndDismiss(action, this, which, it)
        }
    }

    private fun enableClickableSpansIfNeeded(textView: AppCompatTextView, message: CharSequence?) {
        // Plain strings carry no spans and return here. Only Spanned text with at least one
        // ClickableSpan changes the view.
        val spanned = message as? Spanned ?: return
        val spans = spanned.getSpans(0, spanned.length, ClickableSpan::class.java)
        if (spans.isEmpty()) {
            return
        }
        textView.linksClickable = true
        // LinkMovementMethod routes touches on the text to its ClickableSpans. The transparent
        // highlight stops pressed link text from showing a colored background.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = Color.TRANSPARENT
    }

    /**
     * Each setter returns the same builder for chaining, and a repeated setter call replaces the
     * earlier value. Each create call builds a new dialog from the current values.
     */
    class Builder(private val context: Context) {
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var positiveAction: QNLongAlertDialogAction? = null
        private var negativeAction: QNLongAlertDialogAction? = null
        /**
         * Defaults to true, so a dialog can be cancelled and closed by an outside touch unless the
         * caller turns this off.
         */
        private var cancelable = true

        fun create(): QNLongAlertDialog {
            return QNLongAlertDialog(
                context = context,
                config = QNLongAlertDialogConfig(
                    title = title,
                    message = message,
                    positiveAction = positiveAction,
                    negativeAction = negativeAction,
                    cancelable = cancelable,
                ),
            ).apply {
                setCancelable(cancelable)
                setCanceledOnTouchOutside(cancelable)
            }
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setDefaultNegativeButton(listener: DialogInterface.OnClickListener? = null): Builder {
            return setNegativeButton(R.string.qwennote_common_cancel, listener)
        }

        fun setDefaultPositiveButton(listener: DialogInterface.OnClickListener? = null): Builder {
            return setPositiveButton(R.string.qwennote_common_ok, listener)
        }

        /**
         * getText keeps the resource's styling spans instead of flattening them to a String.
         */
        fun setMessage(@StringRes messageId: Int): Builder {
            return setMessage(context.getText(messageId))
        }

        fun setMessage(message: CharSequence?): Builder {
            this.message = message
            return this
        }

        fun setNegativeButton(@StringRes textId: Int, listener: DialogInterface.OnClickListener? = null): Builder {
            return setNegativeButton(context.getText(textId), listener)
        }

        /**
         * The text is required here, but a null listener is allowed; the button then only
         * dismisses.
         */
        fun setNegativeButton(text: CharSequence, listener: DialogInterface.OnClickListener? = null): Builder {
            negativeAction = QNLongAlertDialogAction(text = text, listener = listener)
            return this
        }

        fun setPositiveButton(@StringRes textId: Int, listener: DialogInterface.OnClickListener? = null): Builder {
            return setPositiveButton(context.getText(textId), listener)
        }

        fun setPositiveButton(text: CharSequence, listener: DialogInterface.OnClickListener? = null): Builder {
            positiveAction = QNLongAlertDialogAction(text = text, listener = listener)
            return this
        }

        fun setTitle(@StringRes titleId: Int): Builder {
            return setTitle(context.getText(titleId))
        }

        fun setTitle(title: CharSequence?): Builder {
            this.title = title
            return this
        }

        /**
         * Returns the dialog after showing it, so callers can later dismiss it or query getButton.
         */
        fun show(): QNLongAlertDialog {
            return create().apply {
                show()
            }
        }
    }
}
