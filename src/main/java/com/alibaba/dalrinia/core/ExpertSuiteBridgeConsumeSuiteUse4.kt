/*
 * Finishes a byte-result native future by its handle and returns the raw byte, and the native call
 * writes any failure into the status.
 */
package com.alibaba.dalrinia.core

internal object ExpertSuiteBridgeConsumeSuiteUse4 : (Long, UniffiRustCallStatus) -> Byte {
    override fun invoke(
        handle: Long,
        status: UniffiRustCallStatus,
    ) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_i8(handle, status)
}
