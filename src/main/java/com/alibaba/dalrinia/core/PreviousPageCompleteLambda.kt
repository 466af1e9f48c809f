package com.alibaba.dalrinia.core

import kotlin.Function2

/**
 * Complete function bridging to the Rust complete (void) function.
 */
internal object PreviousPageCompleteLambda : Function2<Long, UniffiRustCallStatus, Unit> {
    /**
     * Yields no value; the call outcome and any error are reported only through status.
     */
    override fun invoke(handle: Long, status: UniffiRustCallStatus) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(handle,status)
}
