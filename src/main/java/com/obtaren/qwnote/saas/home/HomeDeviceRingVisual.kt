/*
 * Pairs a ring's color resource with the arc it covers, in degrees.
 */
package com.obtaren.qwnote.saas.home

import androidx.annotation.ColorRes

data class HomeDeviceRingVisual(
    @param:ColorRes val colorRes: Int,
    val sweepDegrees: Float
)
