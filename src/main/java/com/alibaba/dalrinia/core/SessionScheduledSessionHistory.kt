package com.alibaba.dalrinia.core

/**
 * Opens the scheduled session history of the signed-in session (native
 * session_scheduled_session_history; polled, completed, freed and lifted by
 * SessionScheduledSessionHistory3..6). The caller owns the returned bridge.
 */
@Throws(SessionFailure::class)
suspend fun Session.getScheduledSessionHistory(): ScheduledSessionHistoryBridge = uniffiRustCallAsync(
    callWithHandle { ptr ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_scheduled_session_history(ptr)
    },
    SessionScheduledSessionHistory3,
    { future, status -> SessionScheduledSessionHistory4(future, status)!! },
    SessionScheduledSessionHistory5,
    SessionScheduledSessionHistory6,
    SessionFailure.ErrorHandler,
)
