package unnamed

import cn.dalrinia.mobile.android.biz.settings.SettingsCancellationChannel

/**
 * The settings page's projection of a sent cancellation code (unnamed.AccountCancellationCodeResult), built
 * positionally by biz/settings RustSettingsAdapterKt.toSettingsCancellationSnapshot (the retry delay clamped to int).
 * The settings code also names it CancellationCodeState (same record: one name kept, the other an alias).
 */
data class SettingsCancellationSnapshot(
    val contact: String,
    val channel: SettingsCancellationChannel,
    val expiresInSeconds: Long,
    val cooldown: Int,
)

typealias CancellationCodeState = SettingsCancellationSnapshot
