package com.alibaba.dalrinia.core

import unnamed.ConnectorsListener

/** Hands connector change listeners (ConnectorsListener) to the core as handles; the ConnectorsChangeListener vtable looks them up here. */
object ConnectorsChangeListenerConverter : FfiConverterCallbackInterface<ConnectorsListener>()
