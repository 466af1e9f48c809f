package cn.dalrinia.mobile.android.biz.chat.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The text of the chat's "thinking" status row (ChatSessionStatusView shows it while a status
 * presentation asks for the shimmer, in place of the plain message). A plain text view: the row
 * sets its text, appearance and visibility.
 */
class ChatThinkingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr)
