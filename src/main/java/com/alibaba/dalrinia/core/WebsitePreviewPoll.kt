/*
 * Polls a native future that yields a pointer, passing the continuation callback and its Long data
 * on unchanged.
 */
package com.alibaba.dalrinia.core

import kotlin.Function3

internal object WebsitePreviewPoll : Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(future: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_pointer(future, callback, callbackData)
    }
}
