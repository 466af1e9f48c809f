/*
 * Decodes a native RustBuffer result into a FetchResponse through FfiConverterStructPair's lift.
 */
package com.alibaba.dalrinia.core

import unnamed.FetchResponse

internal object RerunExecutionLift : Function1<RustBuffer.ByValue, FetchResponse> {
  override operator fun invoke(value: RustBuffer.ByValue) = FfiConverterStructPair.INSTANCE.lift(value)
}
