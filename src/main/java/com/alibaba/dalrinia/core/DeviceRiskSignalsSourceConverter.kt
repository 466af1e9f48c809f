package com.alibaba.dalrinia.core

/** Hands device risk signal sources to the core as handles; the DeviceRiskSignalsSource vtable looks them up here. */
object DeviceRiskSignalsSourceConverter : FfiConverterCallbackInterface<DeviceRiskSignalsSource>()
