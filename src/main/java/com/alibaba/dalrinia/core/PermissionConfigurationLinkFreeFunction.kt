package com.alibaba.dalrinia.core

/**
 * Internal object providing the drop step of Rust future execution for the
 * `permissionConfigurationLink` async method, releasing the Rust-side future handle.
 */
internal object PermissionConfigurationLinkFreeFunction : (Long) -> Unit {
    /**
     * Call once after completion or cancellation; the handle is invalid afterwards and must not be
     * reused.
     */
    override fun invoke(handle: Long) =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(handle)
}
