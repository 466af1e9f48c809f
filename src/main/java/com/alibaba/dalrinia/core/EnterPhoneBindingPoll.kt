/*
 * Polls the native future for handle, handing callback and callbackData to the native side so it
 * can report when to continue.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.internal.Lambda
import kotlin.Function3

internal object EnterPhoneBindingPoll : Lambda<Unit>(3), Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long) =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(handle, callback, callbackData)
}
