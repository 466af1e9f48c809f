package com.alibaba.dalrinia.core

/**
 * Internal object providing the complete step of Rust future execution for the
 * `permissionConfigurationLink` async method.
 */
internal object PermissionConfigurationLinkCompleteFunction : (Long, UniffiRustCallStatus) -> RustBuffer.ByValue {
    /**
     * The call writes any failure into status; check status before lifting the returned buffer.
     */
    override fun invoke(handle: Long, status: UniffiRustCallStatus) =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(handle, status)
}
