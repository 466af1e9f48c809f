package com.alibaba.dalrinia.core

import kotlin.Function2

// Completes the Rust future and returns its buffer result.
internal object SessionConnectorsWithEmbeddedAuthorization4 : Function2<Long, UniffiRustCallStatus, RustBuffer.ByValue> {
    /**
     * uniffiStatus is filled in by this call, so check it before using the buffer; on error the
     * buffer holds no ConnectorsWithAuthorization.
     */
    override fun invoke(handle: Long, uniffiStatus: UniffiRustCallStatus): RustBuffer.ByValue =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(handle, uniffiStatus)
}
