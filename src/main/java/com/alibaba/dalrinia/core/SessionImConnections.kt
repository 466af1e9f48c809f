package com.alibaba.dalrinia.core

/**
 * The account's IM connections (the settings page's connected IM apps; native session_im_connections
 * through the first commit's pieces). Failures are SettingsFailure (GUESS: the settings page's calls).
 */
@Throws(SettingsFailure::class)
suspend fun Session.createImConnections(): PointerWrapper = uniffiRustCallAsync(
    callWithHandle { ptr -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_im_connections(ptr) },
    SessionImConnections3,
    ImConnectionsCompletePointer,
    ImConnectionsFreePointer,
    ImConnectionsWrapPointer,
    SettingsFailure.ErrorHandler,
)
