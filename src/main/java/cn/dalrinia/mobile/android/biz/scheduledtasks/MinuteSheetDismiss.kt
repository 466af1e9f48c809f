/*
 * A no-op callback object; invoking it does nothing and returns Unit.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

internal object MinuteSheetDismiss : () -> Unit {
    override fun invoke() {}
}
