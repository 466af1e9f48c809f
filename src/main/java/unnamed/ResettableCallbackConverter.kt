package unnamed

import com.alibaba.dalrinia.core.FfiConverterCallbackInterface

/** Hands analytics SDK reset senders (Resettable) to the core as handles; the AnalyticsSdkResetSender vtable looks them up here. */
object ResettableCallbackConverter : FfiConverterCallbackInterface<Resettable>()
