/*
 * Login outcome handed to login state listeners: account id, registration flag and source.
 */
package com.obtaren.qwnote.rpc.auth

data class AccountLoginResult(
    val accountId: String,
    val newlyRegistered: Boolean,
    val accountSource: String? = null,
)
