/*
 * Completes the native future and returns its result as a RustBuffer, with the call's outcome
 * recorded in the given status object.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.functions.Function2

internal object LoginFlowBridgeRetryPendingIdentity4: Function2<Long, UniffiRustCallStatus, RustBuffer.ByValue> {
    override fun invoke(futureHandle: Long, status: UniffiRustCallStatus) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(futureHandle, status)
}
