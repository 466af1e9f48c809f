package com.obtaren.qwnote.rpc

/** 轻量版单次请求结果。 */
data class LiteRpcRequestResult(
    val url: String,
    val mid: String,
    val isSuccess: Boolean,
    val code: Int,
    val message: String = "",
    val payload: String = "",
    val roundTripTimeMs: Long = 0L,
)
