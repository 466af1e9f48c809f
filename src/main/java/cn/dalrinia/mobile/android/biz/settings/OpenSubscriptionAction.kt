/*
 * Invokable callback that forwards a tap to the settings actions' openSubscription entry.
 */
package cn.dalrinia.mobile.android.biz.settings

private class OpenSubscriptionAction(
    private val receiver: SettingsRootView.SettingsActions,
) : () -> Unit {
    override fun invoke() {
        receiver.openSubscription()
    }
}
