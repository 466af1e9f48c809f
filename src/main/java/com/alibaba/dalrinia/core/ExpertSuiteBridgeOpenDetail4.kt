/*
 * Completes the void native future for the handle, and UniffiLib fills the supplied call status.
 */
package com.alibaba.dalrinia.core

internal object ExpertSuiteBridgeOpenDetail4 : (Long, UniffiRustCallStatus) -> Unit {
    override fun invoke(handle: Long, status: UniffiRustCallStatus) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(handle, status)
    }
}
