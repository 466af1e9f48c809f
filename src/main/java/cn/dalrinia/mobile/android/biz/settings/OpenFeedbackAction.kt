/*
 * Invokable callback that forwards a tap to the settings actions' openFeedback.
 */
package cn.dalrinia.mobile.android.biz.settings

private class OpenFeedbackAction(
    private val receiver: SettingsRootView.SettingsActions,
) : () -> Unit {
    override fun invoke() {
        receiver.openFeedback()
    }
}
