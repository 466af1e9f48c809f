package cn.dalrinia.mobile.android.biz.chat.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * The chat screen's plan progress strip (R.id.chat_plan_progress): the active plan's title with its
 * completed/total count; a tap jumps to the plan's row.
 */
class ChatPlanProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextView(context, attrs) {

    fun bind(title: String, completed: Int, total: Int, onOpenPlan: (String) -> Unit) {
        text = "$title $completed/$total"
        setOnClickListener { onOpenPlan(title) }
        visibility = VISIBLE
    }

    fun clear() {
        text = null
        setOnClickListener(null)
        visibility = GONE
    }
}
