/*
 * Holds an HTTP status code together with the response body as text.
 */
package com.obtaren.qwnote.paas.record.onertc

data class OneRtcHttpResponse(
    val statusCode: Int,
    val body: String
)
