/*
 * Forwards a poll of a Rust future whose result is a RustBuffer: the handle, continuation callback
 * and data go straight to UniffiLib's native poll function.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.internal.Lambda
import kotlin.Function3

internal object WorkspaceDirectoryBridgeWorkspaceSelectionSnapshot3 : Lambda<Unit>(3), Function3<Long, UniffiRustFutureContinuationCallback, Long, Unit> {
    override fun invoke(
        handle: Long,
        callback: UniffiRustFutureContinuationCallback,
        data: Long,
    ) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(handle, callback, data)
    }
}
