package com.obtaren.qwnote.saas.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import com.obtaren.qwnote.base.ui.QNBaseActivity

/**
 * Settings "Notifications" entry: the app's notification switches are the system's, so this
 * screen opens the system notification settings of this app and closes itself.
 */
class NotificationSettingsActivity : QNBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        // A device without that settings page leaves the user on the settings screen.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
        finish()
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, NotificationSettingsActivity::class.java)
    }
}
