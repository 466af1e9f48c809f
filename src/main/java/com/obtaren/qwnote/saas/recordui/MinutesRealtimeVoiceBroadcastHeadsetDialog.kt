/*
 * Shows a headset notice that cannot be dismissed by cancelling, so the user has to tap the
 * positive button to close it. The checkbox state is kept in a local variable and passed to
 * onAcknowledged when that button is tapped. The shown dialog is returned to the caller.
 */
package com.obtaren.qwnote.saas.recordui

import android.content.Context
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.dialog.QNAlertDialog

internal object MinutesRealtimeVoiceBroadcastHeadsetDialog {
    fun show(
        context: Context,
        onAcknowledged: (doNotShowAgain: Boolean) -> Unit
    ): QNAlertDialog {
        // This stays false unless the user checks the box before acknowledging.
        var doNotShowAgain = false
        return QNAlertDialog.builder(context)
            .setTitle(R.string.qwennote_realtime_voice_broadcast_headset_title)
            .setMessage(R.string.qwennote_realtime_voice_broadcast_headset_description)
            .setCheckBox(R.string.qwennote_realtime_voice_broadcast_headset_do_not_show_again) { _, checked ->
                doNotShowAgain = checked
            }
            .setPositiveButton(R.string.qwennote_realtime_voice_broadcast_headset_acknowledge) { _, _ ->
                onAcknowledged(doNotShowAgain)
            }
            .setCancelable(false)
            .show()
    }
}
