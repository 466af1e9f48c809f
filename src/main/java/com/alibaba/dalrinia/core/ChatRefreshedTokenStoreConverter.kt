package com.alibaba.dalrinia.core

/** Hands refreshed-token stores to the core as handles; the ChatRefreshedTokenStore vtable looks them up here. */
object ChatRefreshedTokenStoreConverter : FfiConverterCallbackInterface<ChatRefreshedTokenStore>()
