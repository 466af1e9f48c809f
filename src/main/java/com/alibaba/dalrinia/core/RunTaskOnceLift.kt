/*
 * Decodes a native RustBuffer result into a StatusResponse through
 * FfiConverterTypeStatusResponse's lift.
 */
package com.alibaba.dalrinia.core

import unnamed.StatusResponse

internal object RunTaskOnceLift : Function1<RustBuffer.ByValue, StatusResponse> {
  override operator fun invoke(value: RustBuffer.ByValue) = FfiConverterTypeStatusResponse.INSTANCE.lift(value)
}
