package com.alibaba.dalrinia.core

/** Hands model loading listeners to the core as handles; the ChatModelLoadingListener vtable looks them up here. */
object ChatModelLoadingListenerConverter : FfiConverterCallbackInterface<ChatModelLoadingListener>()
