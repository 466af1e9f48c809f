package com.alibaba.dalrinia.core

/** Polls the Rust future of an update-task call that yields a RustBuffer. */
internal object UpdateTaskPoll : (Long, UniffiRustFutureContinuationCallback, Long) -> Unit {
    /**
     * Forwards all three arguments unchanged; the rust_buffer poll variant must match the complete
     * and free calls used for this future.
     */
    public override fun invoke(
        handle: Long,
        continuation: UniffiRustFutureContinuationCallback,
        data: Long
    ) =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(
            handle,
            continuation,
            data
        )
}
