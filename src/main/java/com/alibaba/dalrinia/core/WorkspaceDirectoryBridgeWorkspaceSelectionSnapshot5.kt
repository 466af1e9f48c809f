/*
 * Frees the native Rust future for a handle, so that handle must not be used afterwards.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object WorkspaceDirectoryBridgeWorkspaceSelectionSnapshot5 : Lambda<Unit>(1), Function1<Long, Unit> {
    override fun invoke(handle: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(handle)
}
