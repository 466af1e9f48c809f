/*
 * Registration challenge id, with its expiry and resend wait given in seconds.
 */
package com.obtaren.qwnote.rpc.auth

data class AccountRegisterChallengeResponse(
    val registrationId: String,
    val expiresInSeconds: Int,
    val resendAfterSeconds: Int,
)
