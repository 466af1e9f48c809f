package com.obtaren.qwnote.saas.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.obtaren.qwnote.base.ui.QNBaseActivity
import com.obtaren.qwnote.saas.account.MinutesLanguageSettingsHost
import com.obtaren.qwnote.saas.account.QNLanguageSettingsFragment

/**
 * Settings "Language" screen: hosts the language picker page, which closes the screen when it is
 * done (back, or a language applied).
 */
class LanguageSettingsActivity : QNBaseActivity(), MinutesLanguageSettingsHost {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, QNLanguageSettingsFragment())
                .commit()
        }
    }

    override fun closeLanguageSettings() {
        finish()
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, LanguageSettingsActivity::class.java)
    }
}
