package unnamed

/**
 * The settings page's projection of the subscription/credits snapshot (unnamed.SubscriptionCreditsSnapshot),
 * built positionally by biz/settings RustSettingsAdapterKt.toSettingsProfileState. The settings code also names it
 * SettingsSubscription (same record: one name kept, the other an alias).
 */
data class SettingsProfileState(
    val scopeGeneration: Long,
    val revision: Long,
    val planName: String?,
    val hasQuota: Boolean,
    val remaining: Double?,
    val refreshing: Boolean,
    val remoteFailed: Boolean,
    val quotaRefreshing: Boolean,
    val quotaFailed: Boolean,
)

typealias SettingsSubscription = SettingsProfileState
