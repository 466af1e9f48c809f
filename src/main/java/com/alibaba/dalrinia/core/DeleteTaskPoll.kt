package com.alibaba.dalrinia.core

import unnamed.Function32

/**
 * Drives the future one step; repeat after each callback until it reports ready.
 */
internal object DeleteTaskPoll: Function32<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(handle: Long, callback: UniffiRustFutureContinuationCallback, data: Long) = UniffiLib.instanceLazy.coreBindings.ffi_qw_ffi_rust_future_poll_rust_buffer(handle, callback, data)
}
