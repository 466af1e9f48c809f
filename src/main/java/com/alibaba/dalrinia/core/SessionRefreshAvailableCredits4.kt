/*
 * Completes a buffer-result Rust future, returning its buffer and recording any Rust-side error in
 * status.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.internal.Lambda

internal object SessionRefreshAvailableCredits4 : Lambda<RustBuffer.ByValue>(2), (Long, UniffiRustCallStatus) -> RustBuffer.ByValue {
    override fun invoke(future: Long, status: UniffiRustCallStatus): RustBuffer.ByValue {
        return UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, status)
    }
}
