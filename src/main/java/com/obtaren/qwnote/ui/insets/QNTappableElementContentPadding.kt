/*
 * Left, right and bottom padding in pixels, including tappable-element insets.
 */
package com.obtaren.qwnote.ui.insets

internal data class QNTappableElementContentPadding(
    val left: Int,
    val right: Int,
    val bottom: Int,
)
