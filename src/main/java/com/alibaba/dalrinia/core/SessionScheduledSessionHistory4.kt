/*
 * Completes a pointer-result Rust future and returns a nullable pointer, with any error written
 * into status, not thrown.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import kotlin.jvm.internal.Lambda

internal object SessionScheduledSessionHistory4 : Lambda<Pointer?>(2), (Long, UniffiRustCallStatus) -> Pointer? {
    override fun invoke(future: Long, status: UniffiRustCallStatus): Pointer? {
        return UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(future, status)
    }
}
