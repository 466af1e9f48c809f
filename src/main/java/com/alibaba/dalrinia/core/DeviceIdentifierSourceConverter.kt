package com.alibaba.dalrinia.core

/** Hands device identifier sources to the core as handles; the DeviceIdentifierSource vtable looks them up here. */
object DeviceIdentifierSourceConverter : FfiConverterCallbackInterface<DeviceIdentifierSource>()
