package com.alibaba.dalrinia.core

import unnamed.TitleCallback

/** Hands session title listeners (TitleCallback) to the core as handles; the SessionTitleListener vtable looks them up here. */
object TitleListenerCallbackConverter : FfiConverterCallbackInterface<TitleCallback>()
