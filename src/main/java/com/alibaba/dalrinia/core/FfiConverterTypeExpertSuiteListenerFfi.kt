package com.alibaba.dalrinia.core

/** Hands expert suite listeners to the core as handles; the ExpertSuiteListenerFfi vtable looks them up here. */
object FfiConverterTypeExpertSuiteListenerFfi : FfiConverterCallbackInterface<ExpertSuiteListenerFfi>()
