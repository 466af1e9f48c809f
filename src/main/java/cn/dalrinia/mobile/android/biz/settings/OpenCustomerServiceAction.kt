/*
 * Invokable callback that forwards a tap to the settings actions' openCustomerService entry.
 */
package cn.dalrinia.mobile.android.biz.settings

private class OpenCustomerServiceAction(
    private val receiver: SettingsRootView.SettingsActions,
) : () -> Unit {
    override fun invoke() {
        receiver.openCustomerService()
    }
}
