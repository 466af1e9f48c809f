/*
 * Immutable profile of an account; only the account id is required, and the industry and job
 * fields default to null.
 */
package com.obtaren.qwnote.rpc.auth

data class AccountUserProfile(
    val accountId: String,
    val nickname: String?,
    val avatarUrl: String?,
    val industry: String? = null,
    val position: String? = null,
    val jobDescription: String? = null,
)
