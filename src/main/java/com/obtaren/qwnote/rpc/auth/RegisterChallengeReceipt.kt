package com.obtaren.qwnote.rpc.auth

/**
 * Registration challenge with its id and its expiry and resend timing in seconds.
 */
data class RegisterChallengeReceipt(
    val registrationId: String,
    val expiresInSeconds: Int,
    val resendAfterSeconds: Int,
)
