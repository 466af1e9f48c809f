/*
 * Completes the void native future for the handle, with UniffiLib recording the outcome in the
 * given status.
 */
package com.alibaba.dalrinia.core

internal object ExpertSuiteBridgeNotifyWorkspaceChanged4 : (Long, UniffiRustCallStatus) -> Unit {
    override fun invoke(handle: Long, status: UniffiRustCallStatus) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(handle, status)
    }
}
