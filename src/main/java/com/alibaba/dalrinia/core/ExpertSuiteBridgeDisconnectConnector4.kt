/*
 * Completes the void native future for the handle, and UniffiLib records the outcome in the
 * supplied status.
 */
package com.alibaba.dalrinia.core

internal object ExpertSuiteBridgeDisconnectConnector4 : (Long, UniffiRustCallStatus) -> Unit {
    override fun invoke(handle: Long, status: UniffiRustCallStatus) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(handle, status)
    }
}
