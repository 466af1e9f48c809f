package com.alibaba.dalrinia.core

import unnamed.ChatClientCallbacks

// The handle map ChatClientBridge.forAppEnvironment lowers its callbacks into (a plain
// callback-interface converter; the app hands in no member of it).
object FfiConverterCallbackInterfaceChatClientCallbacks : FfiConverterCallbackInterface<ChatClientCallbacks>()
