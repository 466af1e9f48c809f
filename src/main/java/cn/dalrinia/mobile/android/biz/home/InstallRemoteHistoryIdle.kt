/*
 * Zero-argument callback with no effect; invoking it only returns Unit.
 */
package cn.dalrinia.mobile.android.biz.home

object InstallRemoteHistoryIdle : Function0<Unit> {
    override fun invoke(): Unit = Unit
}
