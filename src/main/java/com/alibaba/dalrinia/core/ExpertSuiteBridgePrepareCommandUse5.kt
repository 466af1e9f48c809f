/*
 * Frees the void native future behind the handle through UniffiLib.
 */
package com.alibaba.dalrinia.core

internal object ExpertSuiteBridgePrepareCommandUse5 : (Long) -> Unit {
    override fun invoke(handle: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(handle)
    }
}
