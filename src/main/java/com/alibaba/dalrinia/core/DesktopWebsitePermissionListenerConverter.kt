package com.alibaba.dalrinia.core

/** Hands desktop website permission listeners to the core as handles; the DesktopWebsitePermissionListener vtable looks them up here. */
object DesktopWebsitePermissionListenerConverter : FfiConverterCallbackInterface<DesktopWebsitePermissionListener>()
