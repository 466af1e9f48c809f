/*
 * A setting callback whose success and failure handlers both do nothing, so every result is
 * ignored.
 */
package com.obtaren.qwnote.saas.recordui

import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.paas.record.RealtimeMinutesSettingCallback

internal class RefreshNotesCallback : RealtimeMinutesSettingCallback {
    override fun onFailure(error: QNError) {
    }

    override fun onSuccess() {
    }
}
