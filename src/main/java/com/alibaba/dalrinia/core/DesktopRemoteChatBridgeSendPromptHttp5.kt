/*
 * Releases the buffer-returning native future behind a handle; after this call the handle must not
 * be used.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.functions.Function1

internal object DesktopRemoteChatBridgeSendPromptHttp5: Function1<Long, Unit> {
    override fun invoke(handle: Long) {
        UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(handle)
    }
}
