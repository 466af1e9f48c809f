/*
 * Turns a failure code and message into a QNError for the setting callback.
 */
package com.obtaren.qwnote.paas.record

import com.obtaren.qwnote.base.utils.QNError

internal class VoiceBroadcastSelectionFailure(
    private val callback: RealtimeMinutesSettingCallback,
) : (String, String) -> Unit {
    override fun invoke(code: String, message: String) {
        callback.onFailure(QNError(code, message))
    }
}
