/*
 * Forwards each ScheduledSessionHistoryCommand it receives to the view's current scheduled-history
 * adapter, dropping the command when the view has none.
 */
package cn.dalrinia.mobile.android.biz.home

import com.alibaba.dalrinia.core.ScheduledSessionHistoryCommand
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

private class ScheduledHistorySheetDispatch(private val view: EmptyStatePageView) : Lambda<Unit>(1), Function1<ScheduledSessionHistoryCommand, Unit> {
    override fun invoke(command: ScheduledSessionHistoryCommand) {
        view.scheduledHistoryAdapter?.dispatch(command)
    }

}
