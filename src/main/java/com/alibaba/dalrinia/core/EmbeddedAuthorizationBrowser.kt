package com.alibaba.dalrinia.core

import unnamed.AuthorizationRequest

/** An in-app browser the core opens and closes for an authorization (called through the EmbeddedAuthorizationBrowser vtable). */
interface EmbeddedAuthorizationBrowser {
    fun openEmbeddedAuthorization(request: AuthorizationRequest)
    fun closeEmbeddedAuthorization(presentationId: Long)
}
