/*
 * Frees the pointer-returning Rust future with this handle, using the native free entry point.
 */
package com.alibaba.dalrinia.core

import kotlin.Function1

internal object SharedConversationDirectoryFree: Function1<Long, Unit> {
    override fun invoke(future: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_pointer(future)
}
