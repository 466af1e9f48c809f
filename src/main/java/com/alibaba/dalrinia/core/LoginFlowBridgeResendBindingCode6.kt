/*
 * Converts the buffer from a finished resend-binding-code future into a LoginFlowSnapshot by
 * handing it to SessionRecordConverter's lift.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.functions.Function1
import unnamed.LoginFlowSnapshot

internal object LoginFlowBridgeResendBindingCode6: Function1<RustBuffer.ByValue, LoginFlowSnapshot> {
    override fun invoke(buffer: RustBuffer.ByValue): LoginFlowSnapshot = SessionRecordConverter.INSTANCE.lift(buffer)
}
