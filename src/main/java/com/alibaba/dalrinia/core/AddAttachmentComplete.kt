/*
 * Completes the native future behind the handle, passing the status object along, and returns its
 * raw result buffer unconverted.
 */
package com.alibaba.dalrinia.core

import kotlin.Function2
import kotlin.jvm.internal.Lambda

internal object AddAttachmentComplete : Lambda<RustBuffer.ByValue>(2),
    Function2<Long, UniffiRustCallStatus, RustBuffer.ByValue> {
    override fun invoke(p1: Long, p2: UniffiRustCallStatus) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(p1,p2)
}
