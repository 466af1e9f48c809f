package com.alibaba.dalrinia.core

/** Hands file resource listeners to the core as handles; the FileResourceListener vtable looks them up here. */
object FileResourceListenerConverter : FfiConverterCallbackInterface<FileResourceListener>()
