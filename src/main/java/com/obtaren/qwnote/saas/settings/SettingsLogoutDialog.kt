package com.obtaren.qwnote.saas.settings

import android.app.Activity
import com.obtaren.qwnote.rpc.auth.AccountService
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.dialog.QNAlertDialog

/**
 * Settings' logout confirmation: the positive button signs the account out and closes the
 * settings screen; cancelling changes nothing.
 */
internal object SettingsLogoutDialog {

    fun show(activity: Activity): QNAlertDialog {
        return QNAlertDialog.builder(activity)
            .setTitle(R.string.qwennote_settings_logout_title)
            .setDefaultNegativeButton()
            .setFatalPositiveButton(R.string.qwennote_settings_logout) { _, _ ->
                AccountService.getInstance().logout()
                activity.finish()
            }
            .show()
    }
}
