package com.alibaba.dalrinia.core

/**
 * Internal object providing the poll step of Rust future execution for the
 * `recover` async method.
 */
internal object RecoverPollFunction : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    /**
     * Uses the void poll variant; complete and free must also be the void variants.
     */
    override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, data: Long) =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(handle, callback, data)
}
