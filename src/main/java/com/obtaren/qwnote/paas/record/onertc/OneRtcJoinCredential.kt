/*
 * Bundles four read-only strings that are compared by value, as a data class.
 */
package com.obtaren.qwnote.paas.record.onertc

data class OneRtcJoinCredential(
    val token: String,
    val config: String,
    val originalConferenceId: String,
    val resolvedRoomId: String,
)
