/*
 * Carries the appKey, token and url that the credential requester returns on success.
 */
package com.obtaren.qwnote.dinger.audiomemo

data class NuiAudioMemoAsrCredentials(
    val appKey: String,
    val token: String,
    val url: String,
)
