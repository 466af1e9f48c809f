package com.alibaba.dalrinia.core

/**
 * Poll step: the native side calls callback with continuationData once the future can progress.
 */
internal object LoginFlowBridgeResendBindingCode3: Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(futureHandle: Long, callback: UniffiRustFutureContinuationCallback, continuationData: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(futureHandle, callback, continuationData)
}
