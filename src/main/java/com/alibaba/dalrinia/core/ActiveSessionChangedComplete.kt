/*
 * Completes the void native future behind handle, reporting its outcome through the given call
 * status.
 */
package com.alibaba.dalrinia.core

internal object ActiveSessionChangedComplete : (Long, UniffiRustCallStatus) -> Unit {
    override fun invoke(handle: Long, status: UniffiRustCallStatus) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(handle, status)
    }
}
