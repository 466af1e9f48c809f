/*
 * A no-op callback object; invoking it has no effect at all.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

internal object MonthDaySheetDismiss : () -> Unit {
    override fun invoke() {}
}
