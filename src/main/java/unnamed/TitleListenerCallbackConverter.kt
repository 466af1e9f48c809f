package unnamed

import com.alibaba.dalrinia.core.FfiConverterCallbackInterface

/** Hands conversation title listeners (TitleCallback) to the core as handles; the SessionTitleListener vtable looks them up here. */
object TitleListenerCallbackConverter : FfiConverterCallbackInterface<TitleCallback>()
