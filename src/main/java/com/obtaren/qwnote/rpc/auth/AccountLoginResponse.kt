/*
 * Login payload with account id, tokens, optional expiry in milliseconds, new-account flag,
 * endpoint and source.
 */
package com.obtaren.qwnote.rpc.auth

data class AccountLoginResponse(
    val accountId: String,
    val accessToken: String,
    val refreshToken: String,
    val accessTokenExpireAtMs: Long? = null,
    val newAccount: Boolean,
    val metaLinkEndpoint: String?,
    val accountSource: String? = null,
)
