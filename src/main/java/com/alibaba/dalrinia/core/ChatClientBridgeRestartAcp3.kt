package com.alibaba.dalrinia.core

import kotlin.jvm.internal.Lambda
import unnamed.Function32

/**
 * Polls the void Rust future; callback and callbackData are passed through unchanged.
 */
internal object ChatClientBridgeRestartAcp3: Lambda<Unit>(3), Function32<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long) = UniffiLib.getInstance().nativeLib.ffi_qw_ffi_rust_future_poll_void(handle, callback, callbackData)
}
