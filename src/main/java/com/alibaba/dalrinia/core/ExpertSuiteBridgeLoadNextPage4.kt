/*
 * Completes the void native future for the handle, and the outcome is written into the supplied
 * status.
 */
package com.alibaba.dalrinia.core

internal object ExpertSuiteBridgeLoadNextPage4 : (Long, UniffiRustCallStatus) -> Unit {
    override fun invoke(handle: Long, status: UniffiRustCallStatus) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(handle, status)
    }
}
