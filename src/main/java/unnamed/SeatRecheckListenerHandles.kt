package unnamed

import com.alibaba.dalrinia.core.FfiConverterCallbackInterface

/** Hands seat recheck listeners to the core as handles; the SeatRecheckListener vtable looks them up here. */
object SeatRecheckListenerHandles : FfiConverterCallbackInterface<SeatRecheckListener>()
