package unnamed

import com.alibaba.dalrinia.core.FfiConverterCallbackInterface

/** Hands log sinks (ActionHandler) to the core as handles; the LogSink vtable looks them up here. */
object FfiConverterCallbackInterface12 : FfiConverterCallbackInterface<ActionHandler>()
