package com.alibaba.dalrinia.core

/**
 * Internal object providing the poll step of Rust future execution for the
 * `respondToPermissionDecision` async method.
 */
internal object RespondToPermissionDecisionPollFunction : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    /**
     * Forwards to the rust_buffer poll variant; complete and free must use the same variant for
     * this handle.
     */
    override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, data: Long) =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(handle, callback, data)
}
