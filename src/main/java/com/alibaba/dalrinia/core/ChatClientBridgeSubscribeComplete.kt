/*
 * Forwards a future handle and call status to the native pointer-future completion call, returning
 * its pointer, which may be null.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

internal object ChatClientBridgeSubscribeComplete :
    Function2<Long, UniffiRustCallStatus, Pointer?> {
    override operator fun invoke(
        future: Long,
        status: UniffiRustCallStatus,
    ): Pointer? =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(future, status)

}
