package com.alibaba.dalrinia.core

/** Gives the core this device's identifier on request (called through the DeviceIdentifierSource vtable). */
interface DeviceIdentifierSource {
    fun identifier(): String
}
