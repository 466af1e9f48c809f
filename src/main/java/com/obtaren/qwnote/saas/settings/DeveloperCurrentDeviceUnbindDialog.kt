/*
 * Asks the user to confirm unbinding the current device and runs the callback only when the
 * destructive button is pressed. It can only be created through the companion show. It registers
 * itself as a lifecycle observer of the host activity, so the dialog is dismissed when the
 * activity is destroyed. The observer is removed when the dialog is dismissed or when the host is
 * destroyed, whichever happens first.
 */
package com.obtaren.qwnote.saas.settings

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.dialog.QNAlertDialog

class DeveloperCurrentDeviceUnbindDialog private constructor(
    private val host: AppCompatActivity,
    onConfirmed: () -> Unit
) : DefaultLifecycleObserver {

    private val dialog = QNAlertDialog.builder(host)
        .setTitle(R.string.qwennote_developer_settings_unbind_current_device)
        .setMessage(R.string.qwennote_developer_settings_unbind_current_device_confirmation)
        .setNegativeButton(com.obtaren.qwnote.ui.R.string.qwennote_common_cancel)
        .setFatalPositiveButton(
            R.string.qwennote_developer_settings_unbind_current_device_action
        ) { _, _ -> onConfirmed() }
        .create()

    init {
        host.lifecycle.addObserver(this)
        // Dropping the observer on dismiss keeps the host lifecycle from holding this instance
        // once the dialog is gone.
        dialog.setOnDismissListener { host.lifecycle.removeObserver(this) }
    }

    private fun show() {
        dialog.show()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        dialog.dismiss()
        owner.lifecycle.removeObserver(this)
    }

    companion object {
        fun show(
            activity: AppCompatActivity,
            onConfirmed: () -> Unit
        ) {
            DeveloperCurrentDeviceUnbindDialog(activity, onConfirmed).show()
        }
    }
}
