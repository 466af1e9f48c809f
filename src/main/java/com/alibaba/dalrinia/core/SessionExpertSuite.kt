package com.alibaba.dalrinia.core

// The session's expert suite (installed and catalog experts, details, search), its changes handed to
// the listener (natives session_expert_suite and session_expert_suite_with_use).

fun Session.expertSuite(listener: ExpertSuiteListenerFfi): ExpertSuiteBridge = ExpertSuiteBridge(
    callWithHandle { ptr ->
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_expert_suite(
                ptr,
                FfiConverterTypeExpertSuiteListenerFfi.lower(listener),
                status,
            )
        }
    },
)

/** The same, opened for using experts in the given language. */
fun Session.expertSuiteWithUse(listener: ExpertSuiteListenerFfi, language: ExpertSuiteUseLanguageFfi): ExpertSuiteBridge = ExpertSuiteBridge(
    callWithHandle { ptr ->
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_expert_suite_with_use(
                ptr,
                FfiConverterTypeExpertSuiteListenerFfi.lower(listener),
                ExpertSuiteUseLanguageConverter.INSTANCE.lowerToBuffer(language),
                status,
            )
        }
    },
)
