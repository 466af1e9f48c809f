/*
 * Forwards a future handle to the native pointer-future free call.
 */
package com.alibaba.dalrinia.core

internal object ChatClientBridgeSubscribeFree : Function1<Long, Unit> {
    override operator fun invoke(future: Long): Unit =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_pointer(future)
}
