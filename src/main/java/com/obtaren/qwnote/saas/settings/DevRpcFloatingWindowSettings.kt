package com.obtaren.qwnote.saas.settings

import android.content.Context

/**
 * Developer switch for the RPC debug floating window, kept in the app's private preferences
 * (off until turned on).
 */
object DevRpcFloatingWindowSettings {
    private const val PREFERENCES_NAME = "qwennote_developer_settings"
    private const val KEY_ENABLED = "dev_rpc_floating_window_enabled"

    fun isEnabled(context: Context): Boolean =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(KEY_ENABLED, false)

    fun setEnabled(context: Context, enabled: Boolean) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
            .putBoolean(KEY_ENABLED, enabled).apply()
    }
}
