/*
 * Binds refreshDevicePropertiesAfterProtocolConnected on a DingerImpl into a function taking one
 * Unit callback; it returns nothing itself, so completion is known only when that callback fires.
 */
package com.obtaren.qwnote.dinger

import com.obtaren.qwnote.iot.callback.Callback
import kotlin.jvm.internal.FunctionReferenceImpl

private class ConnectNewSessionRefreshFunction(receiver: DingerImpl) : FunctionReferenceImpl(
    1, receiver, DingerImpl::class.java, "refreshDevicePropertiesAfterProtocolConnected",
    "refreshDevicePropertiesAfterProtocolConnected(Lcom/obtaren/qwnote/iot/callback/Callback;)V", 0
), (Callback<Unit>) -> Any? {
    override fun invoke(p1: Callback<Unit>) {
        (receiver as DingerImpl).refreshDevicePropertiesAfterProtocolConnected(p1)
    }
}
