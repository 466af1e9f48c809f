/*
 * Groups an account id, access URL and access token as one immutable value.
 */
package com.obtaren.qwnote.paas

data class QNAuthCredential(
    val accountId: String,
    val accessUrl: String,
    val accessToken: String,
)
