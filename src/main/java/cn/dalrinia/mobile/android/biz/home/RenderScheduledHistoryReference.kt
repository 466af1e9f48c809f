/*
 * Forwards a scheduled session history snapshot to the page's renderScheduledHistory; a null
 * snapshot is passed through unchanged, not filtered out.
 */
package cn.dalrinia.mobile.android.biz.home

import com.alibaba.dalrinia.core.ScheduledSessionHistorySnapshot

class RenderScheduledHistoryReference(
    private val owner: EmptyStatePageView,
) : Function1<ScheduledSessionHistorySnapshot?, Unit> {
    override fun invoke(state: ScheduledSessionHistorySnapshot?) {
        owner.renderScheduledHistory(state)
    }
}
