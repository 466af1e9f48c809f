package com.alibaba.dalrinia.core

import kotlin.Function1

/**
 * Free function bridging to the Rust free (free rust buffer) function.
 */
internal object NextSnapshotFreeLambda : Function1<Long, Unit> {
    /**
     * Releases the rust_buffer future for this handle; the handle must not be used afterwards.
     */
    override fun invoke(handle: Long) = UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(handle)
}
