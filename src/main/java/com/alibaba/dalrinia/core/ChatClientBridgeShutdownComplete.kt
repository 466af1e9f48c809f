/*
 * Forwards a future handle and call status to the native void-future completion call, returning
 * nothing.
 */
package com.alibaba.dalrinia.core

internal object ChatClientBridgeShutdownComplete :
    Function2<Long, UniffiRustCallStatus, Unit> {
    override operator fun invoke(
        future: Long,
        status: UniffiRustCallStatus,
    ): Unit =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, status)

}
