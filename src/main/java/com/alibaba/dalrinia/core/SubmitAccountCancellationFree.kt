/*
 * Frees the no-value Rust future with this handle through the native library.
 */
package com.alibaba.dalrinia.core

import kotlin.Function1

internal object SubmitAccountCancellationFree: Function1<Long, Unit> {
    override fun invoke(future: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future)
}
