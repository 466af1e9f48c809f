/*
 * Zero-argument callback that does nothing and simply returns Unit when invoked.
 */
package cn.dalrinia.mobile.android.biz.home

object BeforeRemoteSelectionIdle : Function0<Unit> {
    override fun invoke(): Unit = Unit
}
