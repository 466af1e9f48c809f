package unnamed

import cn.dalrinia.mobile.android.biz.settings.SettingsDataSharing

/**
 * The settings page's projection of the privacy settings snapshot (unnamed.PrivacySettingsSnapshot), built
 * positionally by biz/settings RustSettingsAdapterKt.toSettingsPreferenceState. The settings code also names it
 * DataSharingState (same record: one name kept, the other an alias).
 */
data class SettingsPreferenceState(
    val dataSharing: SettingsDataSharing,
    val personal: Boolean,
    val administrator: Boolean,
)

typealias DataSharingState = SettingsPreferenceState
