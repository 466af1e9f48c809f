/*
 * Completes a pointer-returning future through UniffiLib with its handle and call-status record,
 * returning a nullable Pointer.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

internal object SessionConnectors4 : (Long, UniffiRustCallStatus) -> Pointer? {
    override fun invoke(future: Long, status: UniffiRustCallStatus): Pointer? {
        return UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(future, status)
    }
}
