package cn.dalrinia.mobile.android.biz.chat.message.ui

import androidx.recyclerview.widget.RecyclerView

internal class SetGroupExpandedAction(
    private val list: RecyclerView,
    private val groupId: Long,
    private val expanded: Boolean
) : () -> Unit {
    /**
     * Skipped when no bound ToolGroupHeaderHolder has this id; animate stays false.
     */
    override fun invoke() {
        (list.findViewHolderForItemId(groupId) as? ChatTimelineAdapter.ToolGroupHeaderHolder)
            ?.setExpanded(expanded, animate = false)
    }
}
