package com.alibaba.dalrinia.core

/** Hands embedded authorization browsers to the core as handles; the EmbeddedAuthorizationBrowser vtable looks them up here. */
object FfiConverterTypeEmbeddedAuthorizationBrowser : FfiConverterCallbackInterface<EmbeddedAuthorizationBrowser>()
