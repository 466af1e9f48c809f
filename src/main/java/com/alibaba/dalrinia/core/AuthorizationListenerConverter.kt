package com.alibaba.dalrinia.core

import unnamed.AuthorizationSnapshotListener

/** Hands authorization snapshot listeners to the core as handles; the AuthorizationListener vtable looks them up here. */
object AuthorizationListenerConverter : FfiConverterCallbackInterface<AuthorizationSnapshotListener>()
