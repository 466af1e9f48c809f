/*
 * Carries an HTTP status, raw payload bytes and headers; bodyText decodes the payload as UTF-8.
 */
package com.obtaren.qwnote.rpc

/** HTTP 层响应，不解释业务错误码。 */
data class LiteRpcResponse(
    val code: Int,
    val payload: ByteArray = ByteArray(0),
    val headers: Map<String, String> = emptyMap(),
    val message: String? = null,
) {
    fun bodyText(): String = payload.toString(Charsets.UTF_8)
}
