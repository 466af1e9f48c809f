package unnamed

import com.alibaba.dalrinia.core.FfiConverterCallbackInterface

/** Hands device-list change listeners (TimeListener) to the core as handles; the DevicesChangeListener vtable looks them up here. */
object TimeListenerConverter : FfiConverterCallbackInterface<TimeListener>()
