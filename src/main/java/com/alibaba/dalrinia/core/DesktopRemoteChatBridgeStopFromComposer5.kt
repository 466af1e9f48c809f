/*
 * Hands the handle to UniffiLib's rust-buffer free entry, which releases the native future once no
 * more is read from it.
 */
package com.alibaba.dalrinia.core

internal object DesktopRemoteChatBridgeStopFromComposer5 : Function1<Long, Unit> {
    override fun invoke(handle: Long) {
        UniffiLib.INSTANCE
            .ffi_qw_ffi_rust_future_free_rust_buffer(handle)
    }
}
