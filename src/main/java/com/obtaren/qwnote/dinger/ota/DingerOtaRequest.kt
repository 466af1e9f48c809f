/*
 * Immutable request naming device, version, force flag, battery condition, requested type.
 */
package com.obtaren.qwnote.dinger.ota

data class DingerOtaRequest(
    val deviceId: String,
    val forceUpgrade: Boolean,
    val version: String,
    val batteryCondition: Int,
    val requestedType: String
)
