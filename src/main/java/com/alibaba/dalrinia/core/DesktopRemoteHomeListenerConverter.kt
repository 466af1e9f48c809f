package com.alibaba.dalrinia.core

/** Hands desktop remote home listeners to the core as handles; the DesktopRemoteHomeListener vtable looks them up here. */
object DesktopRemoteHomeListenerConverter : FfiConverterCallbackInterface<DesktopRemoteHomeListener>()
