/*
 * Bound one-argument reference that updates the scheduled tasks fragment's page visibility for a
 * selected page.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ScheduledTaskPage
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

private class PagerPageSelectedFunction(
    task: ScheduledTasksFragment,
) : FunctionReferenceImpl(
    1,
    task,
    ScheduledTasksFragment::class.java,
    "onPagerPageSelected",
    "onPagerPageSelected(Lcom/alibaba/dalrinia/core/ScheduledTaskPage;)V",
    0,
),
    Function1<ScheduledTaskPage, Unit> {
    /**
     * The page goes straight to updatePageVisibility, and nothing is checked or stored here.
     */
    override fun invoke(p0: ScheduledTaskPage) {
        (this.receiver as ScheduledTasksFragment).updatePageVisibility(p0)
    }
}
