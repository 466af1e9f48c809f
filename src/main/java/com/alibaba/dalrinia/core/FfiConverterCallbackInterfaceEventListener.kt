package com.alibaba.dalrinia.core

import unnamed.EventListener10

/** Hands privacy loading listeners (EventListener10) to the core as handles; PrivacySettingsBridge.observeLoading lowers them here and the PrivacyLoadingListener vtable looks them up here. */
object FfiConverterCallbackInterfaceEventListener : FfiConverterCallbackInterface<EventListener10>()
