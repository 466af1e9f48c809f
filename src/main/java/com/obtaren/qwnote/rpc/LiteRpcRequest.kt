/*
 * One RPC call by URI; timeoutMs defaults to null, and equals compares payload by reference.
 */
package com.obtaren.qwnote.rpc

data class LiteRpcRequest(
    val uri: String,
    val payload: ByteArray = byteArrayOf(),
    val headers: Map<String, String> = emptyMap(),
    val timeoutMs: Long? = null
)
