/*
 * Releases the native future behind a Long handle for futures that yield pointers.
 */
package com.alibaba.dalrinia.core

import kotlin.Function1

internal object WebsitePreviewFree : Function1<Long, Unit> {
    override fun invoke(future: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_pointer(future)
    }
}
