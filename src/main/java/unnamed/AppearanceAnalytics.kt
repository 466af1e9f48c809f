/*
 * Maps each appearance mode to the analytics value with the same name, one to one.
 */
package unnamed

import cn.dalrinia.mobile.android.base.designsystem.appearance.AndroidAppearancePreference
import cn.dalrinia.mobile.android.biz.settings.SettingsAnalyticsAppearance

/** The appearance mode as the settings analytics report it. */
object AppearanceAnalytics {
    /**
     * This when has no else branch, so a new Mode constant fails to compile until it is mapped
     * here.
     */
    fun of(mode: AndroidAppearancePreference.Mode): SettingsAnalyticsAppearance = when (mode) {
        AndroidAppearancePreference.Mode.LIGHT -> SettingsAnalyticsAppearance.LIGHT
        AndroidAppearancePreference.Mode.DARK -> SettingsAnalyticsAppearance.DARK
        AndroidAppearancePreference.Mode.SYSTEM -> SettingsAnalyticsAppearance.SYSTEM
    }
}
