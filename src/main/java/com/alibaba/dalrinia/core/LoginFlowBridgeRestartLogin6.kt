/*
 * Turns the buffer returned by a finished restart-login future into a LoginFlowSnapshot using
 * SessionRecordConverter's lift.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.functions.Function1
import unnamed.LoginFlowSnapshot

internal object LoginFlowBridgeRestartLogin6: Function1<RustBuffer.ByValue, LoginFlowSnapshot> {
    override fun invoke(buffer: RustBuffer.ByValue): LoginFlowSnapshot = SessionRecordConverter.INSTANCE.lift(buffer)
}
