/*
 * Forwards a future handle to the native free call for buffer futures.
 */
package com.alibaba.dalrinia.core

internal object ChatClientBridgeSnapshotFree : Function1<Long, Unit> {
    override operator fun invoke(future: Long): Unit =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future)
}
