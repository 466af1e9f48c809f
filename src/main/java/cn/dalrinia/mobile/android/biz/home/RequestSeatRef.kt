/*
 * Exposes the seat guidance holder's requestSeat as a no-argument callback, for example for a
 * button.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.biz.workspace.SeatGuidanceStateHolder

/** 对 [SeatGuidanceStateHolder.requestSeat] 的函数引用。 */
private class RequestSeatRef(private val receiver: SeatGuidanceStateHolder) : () -> Unit {
    override fun invoke() = receiver.requestSeat()
}
