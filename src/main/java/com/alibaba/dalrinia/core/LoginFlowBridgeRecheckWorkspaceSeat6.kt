/*
 * Decodes the completed future's RustBuffer into a LoginFlowSnapshot using SessionRecordConverter.
 */
package com.alibaba.dalrinia.core

import unnamed.LoginFlowSnapshot

internal object LoginFlowBridgeRecheckWorkspaceSeat6 : (RustBuffer.ByValue) -> LoginFlowSnapshot {
  override fun invoke(value: RustBuffer.ByValue) = SessionRecordConverter.INSTANCE.lift(value)
}
