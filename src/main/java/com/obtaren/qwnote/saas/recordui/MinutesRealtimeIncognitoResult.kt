/*
 * Outcome of an incognito change: the nullable enabled state and an optional error.
 */
package com.obtaren.qwnote.saas.recordui

import com.obtaren.qwnote.base.utils.QNError

data class MinutesRealtimeIncognitoResult(
    val enabled: Boolean?,
    val error: QNError? = null
)
