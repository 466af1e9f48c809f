/*
 * Bound one-argument reference that selects the given scheduled task page on the fragment.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ScheduledTaskPage
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

private class PagerSelectPageFunction(
    task: ScheduledTasksFragment,
) : FunctionReferenceImpl(
    1,
    task,
    ScheduledTasksFragment::class.java,
    "selectPage",
    "selectPage(Lcom/alibaba/dalrinia/core/ScheduledTaskPage;)V",
    0,
),
    Function1<ScheduledTaskPage, Unit> {
    /**
     * The page is forwarded unchanged to the bound fragment's selectPage.
     */
    override fun invoke(p0: ScheduledTaskPage) {
        (this.receiver as ScheduledTasksFragment).selectPage(p0)
    }
}
