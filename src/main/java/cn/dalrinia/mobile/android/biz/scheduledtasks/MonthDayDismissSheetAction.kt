/*
 * Forwards to the callback stored in the shared reference, reading it on every call, so a later
 * reassignment takes effect.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import kotlin.jvm.internal.Ref

internal class MonthDayDismissSheetAction(private val dismissSheet: Ref.ObjectRef<() -> Unit>) : () -> Unit {
    override fun invoke() = dismissSheet.element()
}
