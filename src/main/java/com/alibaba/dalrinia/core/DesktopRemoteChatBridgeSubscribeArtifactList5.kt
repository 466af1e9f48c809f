/*
 * Frees the pointer-returning native future behind this handle through UniffiLib's pointer free
 * entry.
 */
package com.alibaba.dalrinia.core

internal object DesktopRemoteChatBridgeSubscribeArtifactList5 : Function1<Long, Unit> {
    override fun invoke(handle: Long) {
        UniffiLib.INSTANCE
            .ffi_qw_ffi_rust_future_free_pointer(handle)
    }
}
