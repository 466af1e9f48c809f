/*
 * Exposes a no-argument callback that deactivates the view's scheduled-history adapter, doing
 * nothing when the view has none.
 */
package cn.dalrinia.mobile.android.biz.home

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

private class ScheduledHistorySheetDeactivate(private val view: EmptyStatePageView) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        view.scheduledHistoryAdapter?.deactivate()
    }

}
