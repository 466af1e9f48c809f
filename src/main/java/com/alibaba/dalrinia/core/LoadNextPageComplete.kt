/*
 * Completes the void native future behind handle and records its outcome in the given status.
 */
package com.alibaba.dalrinia.core

internal object LoadNextPageComplete : (Long, UniffiRustCallStatus) -> Unit {
    override fun invoke(handle: Long, status: UniffiRustCallStatus) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(handle, status)
    }
}
