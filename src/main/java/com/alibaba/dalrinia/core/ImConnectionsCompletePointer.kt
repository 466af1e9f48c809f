/*
 * Finishes a pointer-returning Rust future through UniffiLib; the native complete call records any
 * failure in the UniffiRustCallStatus it is given.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

// Callback function to execute a uniffi completion.
internal object ImConnectionsCompletePointer: (Long, UniffiRustCallStatus) -> Pointer? {
    override fun invoke(future: Long, continuation: UniffiRustCallStatus): Pointer? {
        val lib = UniffiLib.INSTANCE
        return lib.ffi_qw_ffi_rust_future_complete_pointer(future, continuation)
    }
}
