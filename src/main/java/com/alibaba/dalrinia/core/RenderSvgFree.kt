/*
 * Passes the handle to the native free call for buffer-result futures, which releases that future.
 */
package com.alibaba.dalrinia.core

import kotlin.Function1

internal object RenderSvgFree : Function1<@JvmSuppressWildcards Long, @JvmSuppressWildcards Unit> {
    override fun invoke(`handle`: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(`handle`)
    }
}
