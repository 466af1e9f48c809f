package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow

/** The assistant's reasoning in the chat timeline (item_chat_thinking): its text under a label. */
class ChatThinkingHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val textView: TextView = view.findViewById(R.id.chat_thinking_text)

    fun bind(row: ChatRow.ThinkingRow) {
        textView.text = row.text
    }

    fun reset() {
        textView.text = null
    }
}
