/*
 * Completes a native future that yields a pointer, passing the call status through so native
 * errors are recorded in it.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import kotlin.Function2

internal object WebsitePreviewComplete : Function2<Long, UniffiRustCallStatus, Pointer?> {
    override fun invoke(future: Long, status: UniffiRustCallStatus): Pointer? {
        return UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(future, status)
    }
}
