/*
 * Phone lookup result: whether an account exists, plus optional nickname and avatar URL.
 */
package com.obtaren.qwnote.rpc.auth

data class AccountPhonePreview(
    val hasAccount: Boolean,
    val nickname: String? = null,
    val avatarUrl: String? = null,
)
