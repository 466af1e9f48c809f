/*
 * Turns the buffer from a finished retry-pending-identity future into a LoginFlowSnapshot by
 * passing it to SessionRecordConverter's lift.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.functions.Function1
import unnamed.LoginFlowSnapshot

internal object LoginFlowBridgeRetryPendingIdentity6: Function1<RustBuffer.ByValue, LoginFlowSnapshot> {
    override fun invoke(buffer: RustBuffer.ByValue): LoginFlowSnapshot = SessionRecordConverter.INSTANCE.lift(buffer)
}
