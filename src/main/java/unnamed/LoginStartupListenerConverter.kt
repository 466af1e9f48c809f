package unnamed

import com.alibaba.dalrinia.core.FfiConverterCallbackInterface

/** Hands login startup listeners to the core as handles; the LoginStartupListener vtable looks them up here. */
object LoginStartupListenerConverter : FfiConverterCallbackInterface<EventListener9>()
