/*
 * Callback that discards the value it receives and does nothing.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

internal object ScheduledTaskEditorSheetRenderPlanRepeatRow121 : (ULong?) -> Unit {
    override fun invoke(value: ULong?) {}
}
