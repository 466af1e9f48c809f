package com.alibaba.dalrinia.core

/** Hands desktop remote chat listeners to the core as handles; the DesktopRemoteChatListener vtable looks them up here. */
object FfiConverterTypeDesktopRemoteChatListener : FfiConverterCallbackInterface<DesktopRemoteChatListener>()
