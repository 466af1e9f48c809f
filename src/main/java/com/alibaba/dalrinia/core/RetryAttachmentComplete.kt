/*
 * Completes the native future behind the handle through the void entry point, passing the status
 * object along unchanged.
 */
package com.alibaba.dalrinia.core

import kotlin.Function2
import kotlin.jvm.internal.Lambda

internal object RetryAttachmentComplete : Lambda<Unit>(2),
    Function2<Long, UniffiRustCallStatus, Unit> {
    override fun invoke(p1: Long, p2: UniffiRustCallStatus) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(p1,p2)
}
