/*
 * Runs the dismiss function held in the shared reference, which must be set first or the !!
 * throws.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import kotlin.jvm.internal.Ref

internal class DateDismissSheetAction(
    private val dismissSheet: Ref.ObjectRef<() -> Unit>,
) : () -> Unit {
    override fun invoke() { dismissSheet.element!!.invoke() }
}
