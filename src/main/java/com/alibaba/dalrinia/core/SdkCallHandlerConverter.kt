package com.alibaba.dalrinia.core

import unnamed.SdkCallHandler

/** Hands analytics account SDK senders (SdkCallHandler) to the core as handles; submitAnalyticsAccount lowers them here and the AnalyticsAccountSdkSender vtable looks them up here. */
object SdkCallHandlerConverter : FfiConverterCallbackInterface<SdkCallHandler>()
