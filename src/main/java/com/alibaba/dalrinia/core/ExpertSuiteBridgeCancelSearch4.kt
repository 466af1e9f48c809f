/*
 * Completes a native Rust future with no result value by its handle, and the native call records
 * any error in the given status.
 */
package com.alibaba.dalrinia.core

internal object ExpertSuiteBridgeCancelSearch4 : (Long, UniffiRustCallStatus) -> Unit {
    override fun invoke(
        handle: Long,
        status: UniffiRustCallStatus,
    ) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(handle, status)
}
