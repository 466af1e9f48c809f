package com.alibaba.dalrinia.core

import unnamed.EventHandler

/** Hands desktop remote catalogue listeners (EventHandler) to the core as handles; the DesktopRemoteCatalogListener vtable looks them up here. */
object FfiConverterTypeDesktopRemoteCatalogListener : FfiConverterCallbackInterface<EventHandler>()
