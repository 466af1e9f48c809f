/*
 * Forwards a view holder and its active flag to the adapter's updateHolderInteraction, so that
 * adapter method can be passed wherever a two-argument function is expected.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

import androidx.recyclerview.widget.RecyclerView

internal class UpdateHolderInteractionAction(private val adapter: ChatTimelineAdapter) : (RecyclerView.ViewHolder, Boolean) -> Unit {
    override fun invoke(holder: RecyclerView.ViewHolder, active: Boolean) {
        adapter.updateHolderInteraction(holder, active)
    }
}
