package com.alibaba.dalrinia.core

/** Hands desktop remote artifact list listeners to the core as handles; the DesktopRemoteArtifactListListener vtable looks them up here. */
object DesktopRemoteArtifactListListenerConverter : FfiConverterCallbackInterface<DesktopRemoteArtifactListListener>()
