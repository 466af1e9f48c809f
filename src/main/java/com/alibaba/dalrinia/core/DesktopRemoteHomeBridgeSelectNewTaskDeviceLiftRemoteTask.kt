/*
 * Converts the RustBuffer produced by the buffer-returning complete call into a
 * RemoteTaskSnapshot2 for the awaiting caller.
 */
package com.alibaba.dalrinia.core

import unnamed.RemoteTaskSnapshot2

/**
 * Decodes the completed buffer with FfiConverterMetadata.
 */
internal object DesktopRemoteHomeBridgeSelectNewTaskDeviceLiftRemoteTask : Function1<RustBuffer.ByValue, RemoteTaskSnapshot2> {
  override fun invoke(p1: RustBuffer.ByValue): RemoteTaskSnapshot2 = FfiConverterMetadata.INSTANCE.liftValue(p1)
}
