/*
 * Wraps DingerImpl.notifyDeviceConnectionChanged as a function of one DingerDeviceConnection, so
 * connection changes can be forwarded to the bound instance wherever a function value is required.
 */
package com.obtaren.qwnote.dinger

import kotlin.jvm.internal.FunctionReferenceImpl

private class NotifyDeviceConnectionChangedFunction(receiver: DingerImpl) : FunctionReferenceImpl(
    1, receiver, DingerImpl::class.java, "notifyDeviceConnectionChanged",
    "notifyDeviceConnectionChanged(Lcom/obtaren/qwnote/dinger/DingerDeviceConnection;)V", 0
), (DingerDeviceConnection) -> Any? {
    override fun invoke(p1: DingerDeviceConnection) {
        (receiver as DingerImpl).notifyDeviceConnectionChanged(p1)
    }
}
