package com.alibaba.dalrinia.core

import unnamed.AuthorizationBrowser

/**
 * Starts the session's connector authorization with the app's authorization browser (native
 * session_connector_authorization, which takes the browser as a callback handle; polled, completed,
 * freed and lifted by SessionConnectorAuthorization3..6). The caller owns the returned bridge.
 */
@Throws(SessionFailure::class)
suspend fun Session.startConnector(browser: AuthorizationBrowser): ConnectorAuthorizationBridge = uniffiRustCallAsync(
    callWithHandle { ptr ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_connector_authorization(ptr, AuthorizationBrowserConverter.lower(browser))
    },
    SessionConnectorAuthorization3,
    { future, status -> SessionConnectorAuthorization4(future, status)!! },
    SessionConnectorAuthorization5,
    SessionConnectorAuthorization6,
    SessionFailure.ErrorHandler,
)
