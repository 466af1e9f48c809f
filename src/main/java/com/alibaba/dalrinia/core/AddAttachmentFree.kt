/*
 * Releases the native future behind the handle through the buffer-returning free entry point.
 */
package com.alibaba.dalrinia.core

import kotlin.Function1
import kotlin.jvm.internal.Lambda

internal object AddAttachmentFree : Lambda<Unit>(1),
    Function1<Long, Unit> {
    override fun invoke(p: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(p)
}
