/*
 * Polls a buffer-returning native future, passing the callback that the native side calls with
 * continuationData when polling should resume.
 */
package com.alibaba.dalrinia.core

import kotlin.Function3

internal object DesktopRemoteChatBridgeSendPromptHttp3: Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, continuationData: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(handle, callback, continuationData)
    }
}
