package com.alibaba.dalrinia.core

import unnamed.Function32

/**
 * Polls the void future; callback receives continuationData when it can make progress.
 */
internal object DesktopRemoteChatBridgeRetryAttachment3: Function32<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, continuationData: Long) {
        UniffiLib.instanceLazy.coreBindings.ffi_qw_ffi_rust_future_poll_void(handle, callback, continuationData)
    }
}
