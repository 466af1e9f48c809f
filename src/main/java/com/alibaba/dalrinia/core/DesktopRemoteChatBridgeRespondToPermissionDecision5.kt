/*
 * Frees the buffer-returning native future behind a handle, so that handle must not be polled or
 * completed again.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.functions.Function1

internal object DesktopRemoteChatBridgeRespondToPermissionDecision5: Function1<Long, Unit> {
    override fun invoke(handle: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(handle)
    }
}
