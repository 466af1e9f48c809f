/*
 * Finishes the buffer-returning Rust future, records any error in callbackStatus, and returns the
 * RustBuffer by value.
 */
package com.alibaba.dalrinia.core

import kotlin.Function2

internal object UploadAvatarComplete: Function2<Long, UniffiRustCallStatus, RustBuffer.ByValue> {
    override fun invoke(future: Long, callbackStatus: UniffiRustCallStatus) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, callbackStatus)
}
