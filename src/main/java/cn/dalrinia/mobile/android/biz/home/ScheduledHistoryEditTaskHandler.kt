/*
 * Handles a scheduled-history request to edit a task by id. It builds a navigation scope from the
 * application's dependencies when they are available, then asks ScheduledTasksActivity to open the
 * edit screen. On success it marks the history adapter's visit stale; otherwise it shows an error
 * toast on the view.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.biz.scheduledtasks.ScheduledTasksActivity
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import unnamed.show

private class ScheduledHistoryEditTaskHandler(private val view: EmptyStatePageView) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(taskId: String) {
        val applicationDependencies = (view.context.applicationContext as? DalriNiaApplication)
            ?.dependencies
        // Null when the application context is not a DalriNiaApplication; the edit screen is then
        // opened without a navigation scope.
        val homeNavigationScope = applicationDependencies?.let {
            HomeNavigationScope.Companion.fromSession(
                it.sessionScope,
                it.shutdownRegistry
            )
        }
        // openEditTask reports whether the screen could be opened, and that result alone picks the
        // branch below.
        val opened = ScheduledTasksActivity.openEditTask(
            context = view.context,
            bound = homeNavigationScope,
            wfTaskId = taskId
        )
        if (opened) {
            // Nothing is marked when the view has no adapter.
            view.scheduledHistoryAdapter?.markVisitStale()
        } else {
            val builder: QWToast.Builder = QWToast.Builder(
                view,
                view.resources.getText(R.string.schedules_error_unavailable)
            )
            builder.show(QWToast.Type.ERROR, builder)
        }
    }

}
