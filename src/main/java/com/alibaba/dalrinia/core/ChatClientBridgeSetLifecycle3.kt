/*
 * Polls a void Rust future by handle through the native library, passing callback and callbackData
 * so it can be told when to continue or complete.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.internal.Lambda
import kotlin.Function3

internal object ChatClientBridgeSetLifecycle3: Lambda<Unit>(3), Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(handle, callback, callbackData)
}
