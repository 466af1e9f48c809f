package com.alibaba.dalrinia.core

import unnamed.ChatClientDelegate

// The handle map ChatClientBridge.forAppEnvironment lowers its delegate into (a plain
// callback-interface converter; the app hands in no member of it).
object FfiConverterCallbackInterfaceChatClientDelegate : FfiConverterCallbackInterface<ChatClientDelegate>()
