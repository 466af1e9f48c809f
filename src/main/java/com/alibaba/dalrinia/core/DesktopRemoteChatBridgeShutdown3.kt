/*
 * Polls a native future with no result value; the native side calls the callback with
 * continuationData when polling should be retried.
 */
package com.alibaba.dalrinia.core

import kotlin.Function3

internal object DesktopRemoteChatBridgeShutdown3: Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, continuationData: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(handle, callback, continuationData)
    }
}
