/*
 * Completes a pointer-returning future through UniffiLib, using its handle and call-status record,
 * and returns the nullable JNA Pointer as it comes back.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

internal object SessionConnectorAuthorization4 : (Long, UniffiRustCallStatus) -> Pointer? {
    override fun invoke(future: Long, status: UniffiRustCallStatus): Pointer? {
        return UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(future, status)
    }
}
