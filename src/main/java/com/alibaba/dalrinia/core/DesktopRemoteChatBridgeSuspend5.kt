/*
 * Releases the valueless native future for this handle through UniffiLib.
 */
package com.alibaba.dalrinia.core

internal object DesktopRemoteChatBridgeSuspend5 : Function1<Long, Unit> {
    override fun invoke(handle: Long) {
        UniffiLib.INSTANCE
            .ffi_qw_ffi_rust_future_free_void(handle)
    }
}
