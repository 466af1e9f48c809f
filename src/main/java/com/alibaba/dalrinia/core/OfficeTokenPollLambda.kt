package com.alibaba.dalrinia.core

import kotlin.Function3

/**
 * Poll function bridging to the Rust poll (resolve to Rust buffer) function.
 */
internal object OfficeTokenPollLambda : Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    /**
     * Passes handle, callback and pollData through unchanged; uses the rust_buffer variant, like
     * the matching Complete and Free objects.
     */
    override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, pollData: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(handle,callback,pollData)
}
