/*
 * Forwards a future handle and call status to the native completion call for buffer-returning
 * futures, returning its buffer.
 */
package com.alibaba.dalrinia.core

internal object ChatClientBridgeSnapshotComplete :
    Function2<Long, UniffiRustCallStatus, RustBuffer.ByValue> {
    override operator fun invoke(
        future: Long,
        status: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, status)

}
