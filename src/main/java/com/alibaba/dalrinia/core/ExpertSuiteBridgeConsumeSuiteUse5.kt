/*
 * Releases the native future with an i8 result for the given handle through UniffiLib.
 */
package com.alibaba.dalrinia.core

internal object ExpertSuiteBridgeConsumeSuiteUse5 : (Long) -> Unit {
    override fun invoke(handle: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_i8(handle)
    }
}
