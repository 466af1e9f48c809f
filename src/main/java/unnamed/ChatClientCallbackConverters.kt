package unnamed

import com.alibaba.dalrinia.core.FfiConverterCallbackInterface

// The handle maps ChatClientBridge.forAppEnvironment lowers its callbacks and delegate into (each
// a plain callback-interface converter; the app hands in no member of either).
object FfiConverterCallbackInterfaceChatClientCallbacks : FfiConverterCallbackInterface<ChatClientCallbacks>()

object FfiConverterCallbackInterfaceChatClientDelegate : FfiConverterCallbackInterface<ChatClientDelegate>()
