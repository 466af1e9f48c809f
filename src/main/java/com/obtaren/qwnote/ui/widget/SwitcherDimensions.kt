/*
 * Holds the size values used to draw a switcher.
 */
package com.obtaren.qwnote.ui.widget

internal data class SwitcherDimensions(
    val trackWidth: Float,
    val trackHeight: Float,
    val thumbSize: Float,
    val trackInset: Float,
    val loadingRadius: Float,
) {
    /**
     * Thumb slide distance, inset on both sides: 52, 28, 2 give 20.
     */
    val thumbTravel: Float
        get() = trackWidth - thumbSize - trackInset * 2
}
