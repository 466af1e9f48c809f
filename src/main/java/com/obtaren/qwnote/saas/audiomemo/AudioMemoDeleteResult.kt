/*
 * Pairs a delete operation's id with whether it succeeded.
 */
package com.obtaren.qwnote.saas.audiomemo

data class AudioMemoDeleteResult(val operationId: Int, val success: Boolean)
