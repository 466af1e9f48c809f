/*
 * Exposes the seat guidance holder's switchToPersonal as a no-argument callback for the workspace
 * UI.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.biz.workspace.SeatGuidanceStateHolder

/** 对 [SeatGuidanceStateHolder.switchToPersonal] 的函数引用。 */
private class SwitchToPersonalRef(private val receiver: SeatGuidanceStateHolder) : () -> Unit {
    override fun invoke() = receiver.switchToPersonal()
}
