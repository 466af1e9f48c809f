/*
 * Zero-argument supplier whose every call returns true and changes no state.
 */
package cn.dalrinia.mobile.android.biz.home

object RemoteHistoryUncoveredTrue : Function0<Boolean> {
    override fun invoke(): Boolean = true
}
