package com.alibaba.dalrinia.core

/**
 * Opens the session's connectors (the extension page's connector catalog, detail and
 * configuration) in the given language (native session_connectors; polled, completed, freed and
 * lifted by SessionConnectors3..6). The caller owns the returned bridge.
 */
@Throws(SessionFailure::class)
suspend fun Session.openConnectors(language: ConnectorsLanguage): ConnectorsBridge = uniffiRustCallAsync(
    callWithHandle { ptr ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_connectors(ptr, ConnectorsLanguageConverter.INSTANCE.lowerBuffer(language))
    },
    SessionConnectors3,
    { future, status -> SessionConnectors4(future, status)!! },
    SessionConnectors5,
    SessionConnectors6,
    SessionFailure.ErrorHandler,
)

/**
 * Opens the session's connectors together with the connector authorization that runs in the
 * given in-app authorization browser (native session_connectors_with_embedded_authorization: the
 * language, the browser as a callback handle; SessionConnectorsWithEmbeddedAuthorization3..6).
 * The caller owns both bridges of the returned pair.
 */
@Throws(SessionFailure::class)
suspend fun Session.openConnectorsWithAuthorization(
    language: ConnectorsLanguage,
    browser: EmbeddedAuthorizationBrowser,
): ConnectorsWithAuthorization = uniffiRustCallAsync(
    callWithHandle { ptr ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_connectors_with_embedded_authorization(
            ptr,
            ConnectorsLanguageConverter.INSTANCE.lowerBuffer(language),
            FfiConverterTypeEmbeddedAuthorizationBrowser.lower(browser),
        )
    },
    SessionConnectorsWithEmbeddedAuthorization3,
    SessionConnectorsWithEmbeddedAuthorization4,
    SessionConnectorsWithEmbeddedAuthorization5,
    SessionConnectorsWithEmbeddedAuthorization6,
    SessionFailure.ErrorHandler,
)
