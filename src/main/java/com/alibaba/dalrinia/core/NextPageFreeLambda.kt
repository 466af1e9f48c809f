package com.alibaba.dalrinia.core

import kotlin.Function1

/**
 * Free function bridging to the Rust free (free void future) function.
 */
internal object NextPageFreeLambda : Function1<Long, Unit> {
    /**
     * Releases the void future for this handle; the handle must not be used afterwards.
     */
    override fun invoke(handle: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(handle)
}
