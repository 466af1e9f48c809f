package cn.dalrinia.mobile.android.biz.home

import com.alibaba.dalrinia.core.SessionKey as ScheduleAction
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import unnamed.ScheduledHistoryEntry
import unnamed.ScheduledHistoryDetail

private class ScheduledHistorySnapshotLookup(private val view: EmptyStatePageView) : Lambda<ScheduledHistoryDetail?>(2), Function2<ScheduleAction, Long, ScheduledHistoryDetail?> {
    override fun invoke(action: ScheduleAction, entryId: Long) : ScheduledHistoryDetail? {
        // Returns null when there is no adapter or no snapshot for this entry.
        val adapter = view.scheduledHistoryAdapter ?: return null
        val entry = ScheduledHistoryEntry(action, entryId)
        val snapshot = adapter.snapshotForEntry(entry) ?: return null
        val run = snapshot.task
        // A snapshot with no last run still yields info, with a null task id and both flags false.
        // id = the task id, available = editable, expired = busy.
        return ScheduledHistoryDetail(
            run?.taskId,
            run?.canEdit == true,
            run?.busy == true
        )
    }

}
