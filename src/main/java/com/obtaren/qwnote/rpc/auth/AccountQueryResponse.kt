/*
 * Result of an account lookup: whether one exists, plus optional nickname and avatar URL.
 */
package com.obtaren.qwnote.rpc.auth

data class AccountQueryResponse(
    val hasAccount: Boolean,
    val nickname: String?,
    val avatarUrl: String?,
)
