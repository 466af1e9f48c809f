/*
 * Immutable credential record; the expiry stays null when none was stored.
 */
package com.obtaren.qwnote.rpc.auth

data class StoredCredentials(
    val accountId: String,
    val accessToken: String,
    val refreshToken: String,
    val metaLinkEndpoint: String,
    val accessTokenExpireAtMs: Long? = null
)
