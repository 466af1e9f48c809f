/*
 * Completes a pointer-result Rust future; the returned pointer is nullable, and errors arrive
 * through status.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import kotlin.jvm.internal.Lambda

internal object SessionRecoverChatClient4 : Lambda<Pointer?>(2), (Long, UniffiRustCallStatus) -> Pointer? {
    override fun invoke(future: Long, status: UniffiRustCallStatus): Pointer? {
        return UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(future, status)
    }
}
