/*
 * Lifts the completed buffer into a TurnEvent using FfiConverterDesktopRemoteDelivery's lift.
 */
package com.alibaba.dalrinia.core

internal object DesktopRemoteChatBridgeSubmitDraft6 : Function1<RustBuffer.ByValue, TurnEvent> {
    override fun invoke(`value`: RustBuffer.ByValue): TurnEvent = FfiConverterDesktopRemoteDelivery.INSTANCE.lift(`value`)
}
