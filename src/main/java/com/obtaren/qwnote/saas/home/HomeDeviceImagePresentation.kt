/*
 * Describes how a home device image is drawn: a fallback drawable, whether to load remotely,
 * cropping, and size in dp.
 */
package com.obtaren.qwnote.saas.home

import androidx.annotation.DrawableRes

data class HomeDeviceImagePresentation(
    @param:DrawableRes val fallbackRes: Int,
    val loadRemoteImage: Boolean,
    val cropToFrame: Boolean,
    val widthDp: Float = 31f,
    val heightDp: Float = 42f,
    val topMarginInsideClipDp: Float = 2f
)
