package com.alibaba.dalrinia.core

/** Hands desktop remote draft listeners to the core as handles; the DesktopRemoteDraftListener vtable looks them up here. */
object FfiConverterTypeDesktopRemoteDraftListener : FfiConverterCallbackInterface<DesktopRemoteDraftListener>()
