/*
 * Pushed message by URI; equals compares payload by array reference.
 */
package com.obtaren.qwnote.rpc

data class LitePushMessage(
    val uri: String,
    val payload: ByteArray = byteArrayOf(),
    val headers: Map<String, String> = emptyMap()
)
