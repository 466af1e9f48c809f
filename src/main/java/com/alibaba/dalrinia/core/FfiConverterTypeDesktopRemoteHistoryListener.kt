package com.alibaba.dalrinia.core

/** Hands desktop remote history listeners to the core as handles; the DesktopRemoteHistoryListener vtable looks them up here. */
object FfiConverterTypeDesktopRemoteHistoryListener : FfiConverterCallbackInterface<DesktopRemoteHistoryListener>()
