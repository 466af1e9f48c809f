/*
 * Obtains the pointer-returning future's result from UniffiLib as a nullable Pointer. The
 * parameter named continuation carries the call status for the native outcome.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

internal object DesktopRemoteChatBridgeSubscribeArtifactList4 : Function2<Long, UniffiRustCallStatus, Pointer?> {
    override fun invoke(
        handle: Long,
        continuation: UniffiRustCallStatus,
    ): Pointer? =
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(handle, continuation)
}
