/*
 * Zero-argument supplier that returns true on every call, without side effects.
 */
package cn.dalrinia.mobile.android.biz.home

object InstallRemoteHistoryTrue : Function0<Boolean> {
    override fun invoke(): Boolean = true
}
