/*
 * Turns a completed verify-current-phone-code buffer into a LoginFlowSnapshot through
 * SessionRecordConverter's lift.
 */
package com.alibaba.dalrinia.core

import unnamed.LoginFlowSnapshot

object VerifyCurrentPhoneCodeLift : Function1<RustBuffer.ByValue, LoginFlowSnapshot?> {
  override fun invoke(buffer: RustBuffer.ByValue): LoginFlowSnapshot {
    return SessionRecordConverter.INSTANCE.lift(buffer)
  }
}
