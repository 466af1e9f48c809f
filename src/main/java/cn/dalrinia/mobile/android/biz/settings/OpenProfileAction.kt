/*
 * Invokable callback that forwards a tap to the settings actions' openProfile.
 */
package cn.dalrinia.mobile.android.biz.settings

private class OpenProfileAction(
    private val receiver: SettingsRootView.SettingsActions,
) : () -> Unit {
    override fun invoke() {
        receiver.openProfile()
    }
}
