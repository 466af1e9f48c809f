package com.alibaba.dalrinia.core

/** Hands conversation directory listeners to the core as handles; the ConversationDirectoryListener vtable looks them up here. */
object ConversationDirectoryListenerConverter : FfiConverterCallbackInterface<ConversationDirectoryListener>()
