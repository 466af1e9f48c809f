package com.alibaba.dalrinia.core

/**
 * Lifts the completed buffer into the link string via StringConverter3.
 */
object WorkspaceAdministrationLinkLift : Function1<RustBuffer.ByValue, String?> {
  override fun invoke(buffer: RustBuffer.ByValue): String {
    return StringConverter3.decodeAndFree(buffer)
  }
}
