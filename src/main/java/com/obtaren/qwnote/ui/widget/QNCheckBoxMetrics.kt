/*
 * Four dp sizes for drawing a checkbox control.
 */
package com.obtaren.qwnote.ui.widget

data class QNCheckBoxMetrics(
    val controlSizeDp: Float,
    val innerSizeDp: Float,
    val checkIconSizeDp: Float,
    val uncheckedStrokeWidthDp: Float,
)
