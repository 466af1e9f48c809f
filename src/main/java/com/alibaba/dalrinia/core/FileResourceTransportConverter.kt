package com.alibaba.dalrinia.core

import unnamed.FileResourceLoader2

/** Hands file resource transports (FileResourceLoader2) to the core as handles; FileResourceBridge lowers them here and the FileResourceTransport vtable looks them up here. */
object FileResourceTransportConverter : FfiConverterCallbackInterface<FileResourceLoader2>()
