/*
 * Holds a raw luminance byte buffer with its width, height and rotation in degrees.
 */
package com.obtaren.qwnote.webview.scan

internal data class LuminanceFrame(
    val data: ByteArray,
    val width: Int,
    val height: Int,
    val rotationDegrees: Int,
)
