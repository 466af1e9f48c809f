/*
 * Immutable snapshot pairing an upgrading flag with a nullable-valued map.
 */
package com.obtaren.qwnote.dinger.ota

data class DingerOtaSnapshot(
    val isUpgrading: Boolean,
    val data: Map<String, Any?>
)
