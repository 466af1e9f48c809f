/*
 * Finishes a unit-returning native future by its handle, and records any native error in the given
 * call status.
 */
package com.alibaba.dalrinia.core

internal object PrepareSuiteUseComplete :
    (Long, UniffiRustCallStatus) -> Unit {
    override fun invoke(
        future: Long,
        status: UniffiRustCallStatus
    ) =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(
            future,
            status,
        )
}
