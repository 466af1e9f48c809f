/*
 * Completes a Rust future by handle and returns its RustBuffer result; any native error is written
 * into the passed call status.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal object WorkspaceDirectoryBridgeWorkspaceSelectionSnapshot4 : Lambda<RustBuffer.ByValue>(2), Function2<Long, UniffiRustCallStatus, RustBuffer.ByValue> {
    override fun invoke(
        handle: Long,
        status: UniffiRustCallStatus,
    ) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(handle, status)
}
