/*
 * Forwards a future handle to the native void-future free call.
 */
package com.alibaba.dalrinia.core

internal object ChatClientBridgeShutdownFree : Function1<Long, Unit> {
    override operator fun invoke(future: Long): Unit =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future)
}
