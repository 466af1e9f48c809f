/*
 * Invokable callback that forwards a tap to the settings actions' openAbout.
 */
package cn.dalrinia.mobile.android.biz.settings

private class OpenAboutAction(
    private val receiver: SettingsRootView.SettingsActions,
) : () -> Unit {
    override fun invoke() {
        receiver.openAbout()
    }
}
