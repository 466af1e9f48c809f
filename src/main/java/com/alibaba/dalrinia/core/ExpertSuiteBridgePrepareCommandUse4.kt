/*
 * Completes the void native future for the handle, and the outcome lands in the given status.
 */
package com.alibaba.dalrinia.core

internal object ExpertSuiteBridgePrepareCommandUse4 : (Long, UniffiRustCallStatus) -> Unit {
    override fun invoke(handle: Long, status: UniffiRustCallStatus) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(handle, status)
    }
}
