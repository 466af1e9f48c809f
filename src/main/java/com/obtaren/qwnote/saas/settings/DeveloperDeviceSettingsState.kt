/*
 * UI state for the developer device toggles. Each toggle pairs an enabled flag with an
 * update-in-progress flag, and every flag defaults to false.
 */
package com.obtaren.qwnote.saas.settings

data class DeveloperDeviceSettingsState(
    val available: Boolean = false,
    val cloudStorageEnabled: Boolean = false,
    val autoGenerateMinutesEnabled: Boolean = false,
    val cloudStorageUpdating: Boolean = false,
    val autoGenerateMinutesUpdating: Boolean = false,
)
