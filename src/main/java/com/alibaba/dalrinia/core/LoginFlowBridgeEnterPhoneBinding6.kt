/*
 * Lifts a completed future's RustBuffer result into a LoginFlowSnapshot through
 * SessionRecordConverter.
 */
package com.alibaba.dalrinia.core

import unnamed.LoginFlowSnapshot

internal object LoginFlowBridgeEnterPhoneBinding6 : (RustBuffer.ByValue) -> LoginFlowSnapshot {
  override fun invoke(value: RustBuffer.ByValue) = SessionRecordConverter.INSTANCE.lift(value)
}
