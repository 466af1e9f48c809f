/*
 * Releases the native future for handle through the shared UniffiLib.INSTANCE binding and returns
 * nothing.
 */
package com.alibaba.dalrinia.core

import kotlin.Function1
import kotlin.jvm.internal.Lambda

internal object DismissWorkspaceSeatFree : Lambda<Unit>(1), Function1<Long, Unit> {
    override fun invoke(handle: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(handle)
}
