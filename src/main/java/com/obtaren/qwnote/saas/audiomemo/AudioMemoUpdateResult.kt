/*
 * Pairs an operation id with whether that audio memo update succeeded.
 */
package com.obtaren.qwnote.saas.audiomemo

data class AudioMemoUpdateResult(
    val operationId: Int,
    val success: Boolean,
)
