/*
 * Completes the native future for handle, passes status through to the native call, and returns
 * the future's result as a RustBuffer.ByValue.
 */
package com.alibaba.dalrinia.core

import kotlin.Function2
import kotlin.jvm.internal.Lambda

internal object DismissWorkspaceSeatComplete : Lambda<RustBuffer.ByValue>(2), Function2<Long, UniffiRustCallStatus, RustBuffer.ByValue> {
    override fun invoke(handle: Long, status: UniffiRustCallStatus): RustBuffer.ByValue =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(handle, status)
}
