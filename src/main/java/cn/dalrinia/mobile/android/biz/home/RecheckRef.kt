/*
 * Exposes the seat guidance holder's recheck as a no-argument callback, for example for a button.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.biz.workspace.SeatGuidanceStateHolder

/** 对 [SeatGuidanceStateHolder.recheck] 的函数引用。 */
private class RecheckRef(private val receiver: SeatGuidanceStateHolder) : () -> Unit {
    override fun invoke() = receiver.recheck()
}
