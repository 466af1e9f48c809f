package com.alibaba.dalrinia.core

import unnamed.DeviceRiskSignals

/** Gives the core the device's risk signals on request (called through the DeviceRiskSignalsSource vtable). */
interface DeviceRiskSignalsSource {
    fun collect(): DeviceRiskSignals
}
