/*
 * Invokable callback that forwards a tap to the settings actions' openPrivacy.
 */
package cn.dalrinia.mobile.android.biz.settings

private class OpenPrivacyAction(
    private val receiver: SettingsRootView.SettingsActions,
) : () -> Unit {
    override fun invoke() {
        receiver.openPrivacy()
    }
}
