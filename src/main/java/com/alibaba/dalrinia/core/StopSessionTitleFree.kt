/*
 * Releases the native no-value future identified by this handle.
 */
package com.alibaba.dalrinia.core

import kotlin.Function1

internal object StopSessionTitleFree: Function1<Long, Unit> {
    override fun invoke(future: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future)
}
