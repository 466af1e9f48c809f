/*
 * Records and reports privacy consent as a boolean in a private SharedPreferences file, serving as
 * the PrivacyConsentStore that the privacy gate uses. execute sets the flag to true, and
 * isFinished reads it, with false when the flag is absent. The flag is never cleared here. Both
 * methods catch exceptions and log a warning instead of throwing.
 */
package cn.dalrinia.mobile.android.base.bootstrap

import android.content.Context
import android.content.SharedPreferences
import cn.dalrinia.mobile.android.base.logging.Log
import unnamed.Task3 as PrivacyConsentStore
import unnamed.toLogAttributes as attributes

/**
 * Consent flag backed by a dedicated [SharedPreferences] file. Write failure
 * keeps the flag unset and never throws; read failure reports not-granted.
 */
class SharedPreferencesPrivacyConsentStore(context: Context) : PrivacyConsentStore {
    /**
     * Opening the file is deferred until the first read or write, so constructing the store does
     * not touch the context.
     */
    private val preferences: SharedPreferences by lazy {
        context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    override fun execute() {
        try {
            // commit() writes synchronously and reports whether it was persisted.
            val written = preferences.edit().putBoolean(GRANTED_KEY, true).commit()
            // commit returning false means nothing was persisted, so the flag stays unset.
            if (!written) {
                Log.warn(
                    "privacy consent write not persisted",
                    LOG_CATEGORY,
                    attributes(
                        "impact" to "consent flag stays unset; initialization still proceeds",
                        "recovery" to "next consent action retries the write",
                    ),
                )
            }
        } catch (_: Exception) {
            Log.warn(
                "privacy consent write failed",
                LOG_CATEGORY,
                attributes(
                    "impact" to "consent flag stays unset; initialization still proceeds",
                    "recovery" to "next consent action retries the write",
                ),
            )
        }
    }

    /**
     * An absent key yields the default false, so an unwritten flag means not granted.
     */
    override fun isFinished(): Boolean = try {
        preferences.getBoolean(GRANTED_KEY, false)
    } catch (_: Exception) {
        Log.warn(
            "privacy consent read failed",
            LOG_CATEGORY,
            attributes(
                "impact" to "treated as not granted; gated capabilities stay uninitialized",
                "recovery" to "next consent action rewrites the flag",
            ),
        )
        false
    }

    companion object {
        /**
         * These strings are the stored file and key names, and renaming them makes earlier consent
         * unreadable.
         */
        const val PREFERENCES_NAME = "qwen_privacy_consent"
        const val GRANTED_KEY = "privacy_consent_granted"
        const val LOG_CATEGORY = "privacy_consent"
    }
}
