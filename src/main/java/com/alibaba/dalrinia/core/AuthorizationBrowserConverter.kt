package com.alibaba.dalrinia.core

import unnamed.AuthorizationBrowser

/** Hands the app's authorization browsers to the core as handles; the AuthorizationBrowser vtable looks them up here. */
object AuthorizationBrowserConverter : FfiConverterCallbackInterface<AuthorizationBrowser>()
