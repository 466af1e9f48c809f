/*
 * Models a home device indicator as connected (with battery percent and charging flag), connecting
 * or disconnected, plus two battery percent limits named for red and orange.
 */
package com.obtaren.qwnote.saas.home

sealed class HomeDeviceIndicatorState {
    data class Connected(
        val batteryPercent: Int,
        val charging: Boolean
    ) : HomeDeviceIndicatorState()

    object Connecting : HomeDeviceIndicatorState()

    object Disconnected : HomeDeviceIndicatorState()

    companion object {
        const val RED_BATTERY_MAX_PERCENT = 10
        const val ORANGE_BATTERY_MAX_PERCENT = 20
    }
}
