/*
 * A no-op callback object; invoking it has no effect at all.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

internal object TimeSheetDismiss : () -> Unit {
    override fun invoke() {}
}
