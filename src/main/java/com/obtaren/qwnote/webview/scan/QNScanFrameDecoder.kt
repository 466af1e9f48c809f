/*
 * Decodes YUV frame bytes into text or null; close defaults to nothing.
 */
package com.obtaren.qwnote.webview.scan

internal interface QNScanFrameDecoder {
    fun decode(yuvData: ByteArray, width: Int, height: Int, rotationDegrees: Int = 0): String?

    fun close() = Unit
}
