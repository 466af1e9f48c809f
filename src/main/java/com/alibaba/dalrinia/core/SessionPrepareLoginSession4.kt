/*
 * Completes a buffer-result Rust future and returns its buffer, with errors reported through
 * status rather than thrown here.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.internal.Lambda

internal object SessionPrepareLoginSession4 : Lambda<RustBuffer.ByValue>(2), (Long, UniffiRustCallStatus) -> RustBuffer.ByValue {
    override fun invoke(future: Long, status: UniffiRustCallStatus): RustBuffer.ByValue {
        return UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, status)
    }
}
