/*
 * Finishes a ready pointer-returning Rust future, returning the native pointer and recording any
 * error in status.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

internal object SharedDirectoryComplete : Function2<Long, UniffiRustCallStatus, Pointer> {
    override fun invoke(handle: Long, status: UniffiRustCallStatus): Pointer =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(
            handle,
            status,
        )
}
