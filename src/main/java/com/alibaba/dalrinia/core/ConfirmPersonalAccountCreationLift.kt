/*
 * Converts a RustBuffer.ByValue result into a LoginFlowSnapshot, delegating the decoding entirely
 * to SessionRecordConverter.INSTANCE.lift with no extra checks.
 */
package com.alibaba.dalrinia.core

import kotlin.Function1
import kotlin.jvm.internal.Lambda
import unnamed.LoginFlowSnapshot

internal object ConfirmPersonalAccountCreationLift : Lambda<LoginFlowSnapshot>(1), Function1<RustBuffer.ByValue, LoginFlowSnapshot> {
    override fun invoke(buffer: RustBuffer.ByValue): LoginFlowSnapshot = SessionRecordConverter.INSTANCE.lift(buffer)
}
