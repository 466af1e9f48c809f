package com.alibaba.dalrinia.core

/**
 * Lifts the completed buffer into the link string via FfiConverterString.
 */
object WorkspaceAdministrationLinkLift : Function1<RustBuffer.ByValue, String?> {
  override fun invoke(buffer: RustBuffer.ByValue): String {
    return FfiConverterString.INSTANCE.decodeAndFree(buffer)
  }
}
