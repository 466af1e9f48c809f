/*
 * Completes the buffer-returning Rust future, returns its RustBuffer by value, and reports any
 * error via callbackStatus.
 */
package com.alibaba.dalrinia.core

import kotlin.Function2

internal object UpdateNicknameComplete: Function2<Long, UniffiRustCallStatus, RustBuffer.ByValue> {
    override fun invoke(future: Long, callbackStatus: UniffiRustCallStatus) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, callbackStatus)
}
