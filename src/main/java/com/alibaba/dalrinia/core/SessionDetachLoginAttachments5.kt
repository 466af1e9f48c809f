/*
 * Releases a Rust future with no result value through the native void free call.
 */
package com.alibaba.dalrinia.core

import kotlin.Function1

internal object SessionDetachLoginAttachments5 : Function1<Long, Unit> {
    override fun invoke(handle: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(handle)
}
