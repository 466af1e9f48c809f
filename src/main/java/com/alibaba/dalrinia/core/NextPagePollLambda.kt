package com.alibaba.dalrinia.core

import kotlin.Function3

/**
 * Poll function bridging to the Rust poll (void) function.
 */
internal object NextPagePollLambda : Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    /**
     * Uses the void poll variant, matching NextPageCompleteLambda and NextPageFreeLambda for this
     * handle.
     */
    override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, pollData: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(handle,callback,pollData)
}
