package com.alibaba.dalrinia.core

/**
 * Internal object providing the drop step of Rust future execution for the
 * `open` async method, releasing the Rust-side future handle.
 */
internal object OpenFreeFunction : (Long) -> Unit {
    /**
     * Call once after completion or cancellation; the handle is invalid afterwards.
     */
    override fun invoke(handle: Long) =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(handle)
}
