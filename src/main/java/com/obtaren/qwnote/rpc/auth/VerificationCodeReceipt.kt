/*
 * Holds the result of a code request: resend wait, expiry time, expected code length and an
 * optional account preview.
 */
package com.obtaren.qwnote.rpc.auth

data class VerificationCodeReceipt(
    val resendIntervalSeconds: Int,
    val expiresAtMs: Long,
    val traceId: String = "",
    val codeLength: Int = 6,
    val accountPreview: AccountPhonePreview? = null,
)
