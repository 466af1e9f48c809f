package unnamed

import cn.dalrinia.mobile.android.biz.settings.SettingsCancellationChannel

/**
 * The settings page's projection of the native account cancellation overview (unnamed.AccountCancellationOverview),
 * built positionally by biz/settings RustSettingsAdapterKt.toSettingsSessionDetail. The settings code also names it
 * CancellationOverview (same record: one name kept, the other an alias).
 */
data class SettingsSessionDetail(
    val identityId: String,
    val contact: String,
    val channel: SettingsCancellationChannel,
    val reasons: List<CancellationReason>,
    val reasonMaxLength: Int,
    val cancellable: Boolean,
    val details: List<SettingsCancellationBlocker>,
)

typealias CancellationOverview = SettingsSessionDetail
