/*
 * Invokable callback that forwards a tap to the settings actions' openBilling.
 */
package cn.dalrinia.mobile.android.biz.settings

private class OpenBillingAction(
    private val receiver: SettingsRootView.SettingsActions,
) : () -> Unit {
    override fun invoke() {
        receiver.openBilling()
    }
}
