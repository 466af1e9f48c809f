/*
 * Response body for an account code request, carrying only a trace id.
 */
package com.obtaren.qwnote.rpc.auth

data class AccountCodeResponse(
    val traceId: String,
)
