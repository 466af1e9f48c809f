/*
 * Completes the pointer-returning Rust future for ObserveAccountProfile, returning a possibly null
 * Pointer and recording errors in the UniffiRustCallStatus.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

// Callback function to execute a uniffi completion.
internal object ObserveAccountProfileCompletePointer: (Long, UniffiRustCallStatus) -> Pointer? {
    override fun invoke(future: Long, continuation: UniffiRustCallStatus): Pointer? {
        val lib = UniffiLib.INSTANCE
        return lib.ffi_qw_ffi_rust_future_complete_pointer(future, continuation)
    }
}
