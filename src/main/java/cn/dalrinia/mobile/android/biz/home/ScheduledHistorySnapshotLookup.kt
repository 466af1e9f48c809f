package cn.dalrinia.mobile.android.biz.home

import com.alibaba.dalrinia.core.SessionKey as ScheduleAction
import kotlin.ULong
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import unnamed.ScheduledHistoryEntry
import unnamed.ScheduledRunInfo

private class ScheduledHistorySnapshotLookup(private val view: EmptyStatePageView) : Lambda<ScheduledRunInfo?>(2), Function2<ScheduleAction, ULong, ScheduledRunInfo?> {
    override fun invoke(action: ScheduleAction, entryId: ULong) : ScheduledRunInfo? {
        // Returns null when there is no adapter or no snapshot for this entry.
        val adapter = view.scheduledHistoryAdapter ?: return null
        val entry = ScheduledHistoryEntry(action, entryId)
        val snapshot = adapter.snapshotForEntry(entry) ?: return null
        val run = snapshot.task
        // A snapshot with no last run still yields info, with a null task id and both flags false.
        return ScheduledRunInfo(
            taskId = run?.taskId,
            canEdit = run?.canEdit == true,
            canResume = run?.busy == true
        )
    }

}
