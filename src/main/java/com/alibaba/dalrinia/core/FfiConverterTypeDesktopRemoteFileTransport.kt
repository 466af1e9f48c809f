package com.alibaba.dalrinia.core

import unnamed.RemoteFileTransport

/** Hands desktop remote file transports (RemoteFileTransport) to the core as handles; the DesktopRemoteFileTransport vtable looks them up here. */
object FfiConverterTypeDesktopRemoteFileTransport : FfiConverterCallbackInterface<RemoteFileTransport>()
