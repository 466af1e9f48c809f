/*
 * Immutable value holding an app id, user id and gslbServers list.
 */
package com.obtaren.qwnote.paas.record.onertc

data class OneRtcAccessInfo(
    val appId: String,
    val userId: String,
    val gslbServers: List<String>
)
