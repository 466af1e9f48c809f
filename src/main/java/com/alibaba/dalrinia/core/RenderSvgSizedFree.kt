/*
 * Frees the sized-render native future by passing its handle to the buffer-result free call.
 */
package com.alibaba.dalrinia.core

import kotlin.Function1

internal object RenderSvgSizedFree : Function1<@JvmSuppressWildcards Long, @JvmSuppressWildcards Unit> {
    override fun invoke(`handle`: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(`handle`)
    }
}
