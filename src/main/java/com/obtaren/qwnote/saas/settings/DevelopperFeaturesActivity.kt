/*
 * Shows developer-only feature toggles and closes at once when
 * DeveloperSettingsActivity.isAvailable() returns false. Otherwise onCreate inflates the layout,
 * pads the content for the status bar and makes the back view finish the screen. It then binds the
 * dark-mode row through bindFeatureSwitch, which seeds the row from QNSwitchConfigs.INSTANCE and
 * forwards later changes. A change stores the flag and reapplies the app theme at once.
 */
package com.obtaren.qwnote.saas.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.obtaren.qwnote.base.ui.QNBaseActivity
import com.obtaren.qwnote.saas.QNSwitchConfigs
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.insets.applyStatusBarInset
import com.obtaren.qwnote.ui.insets.enableTopEdgeToEdge
import com.obtaren.qwnote.ui.theme.QNTheme
import com.obtaren.qwnote.ui.theme.QNThemeMode
import com.obtaren.qwnote.ui.widget.QNListSwitcherItemView

class DevelopperFeaturesActivity : QNBaseActivity() {

    private fun bindFeatureSwitch(
        itemView: QNListSwitcherItemView,
        checked: Boolean,
        onCheckedChange: (Boolean) -> Unit,
    ) {
        // The initial state is set before the listener is attached, so seeding the row does not
        // call onCheckedChange.
        itemView.isChecked = checked
        itemView.setOnCheckedChangeListener { _, isChecked ->
            onCheckedChange(isChecked)
        }
        // Tapping the whole row toggles the switch when both are enabled.
        itemView.setOnClickListener {
            if (itemView.isEnabled && itemView.switcher.isEnabled) {
                itemView.isChecked = !itemView.isChecked
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check runs before setContentView, so an unavailable screen inflates nothing.
        if (!DeveloperSettingsActivity.isAvailable()) {
            finish()
            return
        }
        enableTopEdgeToEdge()
        setContentView(R.layout.activity_minutes_developper_features)

        val contentView = findViewById<View>(R.id.minutes_developper_features_content)
        contentView.applyStatusBarInset()

        val backView = findViewById<View>(R.id.minutes_developper_features_back)
        backView.setOnClickListener { finish() }

        val supportsDarkMode =
            findViewById<QNListSwitcherItemView>(R.id.minutes_developper_features_supports_dark_mode)
        bindFeatureSwitch(supportsDarkMode, QNSwitchConfigs.INSTANCE.supportsDarkMode()) { isChecked ->
            QNSwitchConfigs.INSTANCE.setDarkModeSupported(isChecked)
            // For example, turning the switch on gives FOLLOW_SYSTEM and turning it off forces
            // LIGHT.
            val themeMode = if (isChecked) QNThemeMode.FOLLOW_SYSTEM else QNThemeMode.LIGHT
            QNTheme.apply(themeMode)
        }
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, DevelopperFeaturesActivity::class.java)
        }
    }
}
