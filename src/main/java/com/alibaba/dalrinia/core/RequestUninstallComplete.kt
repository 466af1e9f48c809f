/*
 * Completes a byte-returning native future and returns the raw byte. Native errors are written
 * into the call status.
 */
package com.alibaba.dalrinia.core

internal object RequestUninstallComplete :
    (Long, UniffiRustCallStatus) -> Byte {
    override fun invoke(
        future: Long,
        status: UniffiRustCallStatus
    ) =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_i8(
            future,
            status,
        )
}
