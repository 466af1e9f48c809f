package unnamed

import android.content.Context
import androidx.appcompat.widget.AppCompatButton
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.chat.ChatViewUtilsKt

/**
 * The pill buttons of the chat's permission cards (decisions, expand/collapse): primary is the
 * filled core colour, the others the dialog's cancel fill, as the remote action controls draw them.
 */
object ChatActionButtons {
    fun create(
        context: Context,
        text: String,
        primary: Boolean,
        enabled: Boolean,
        onClick: () -> Unit,
    ): AppCompatButton = ChatViewUtilsKt.createTextButton(context, text, 16f).apply {
        val padding = ChatViewUtilsKt.dpToPx(context, 16f)
        setPadding(padding, 0, padding, 0)
        minHeight = ChatViewUtilsKt.dpToPx(context, 40f)
        background = ChatViewUtilsKt.createRoundedBackground(
            context,
            if (primary) R.color.qw_core_button else R.color.qw_dialog_cancel_fill,
            20,
        )
        setTextColor(context.getColor(if (primary) R.color.qw_on_core else R.color.qw_text_primary))
        isEnabled = enabled
        alpha = if (enabled) 1f else 0.45f
        setOnClickListener { if (enabled) onClick() }
    }
}
