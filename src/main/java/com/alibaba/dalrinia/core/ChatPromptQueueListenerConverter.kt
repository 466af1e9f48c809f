package com.alibaba.dalrinia.core

/** Hands prompt queue listeners to the core as handles; the ChatPromptQueueListener vtable looks them up here. */
object ChatPromptQueueListenerConverter : FfiConverterCallbackInterface<ChatPromptQueueListener>()
