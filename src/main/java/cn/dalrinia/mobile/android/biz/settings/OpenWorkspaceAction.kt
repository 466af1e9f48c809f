/*
 * Invokable callback that forwards a tap to the settings actions' openWorkspace.
 */
package cn.dalrinia.mobile.android.biz.settings

private class OpenWorkspaceAction(
    private val receiver: SettingsRootView.SettingsActions,
) : () -> Unit {
    override fun invoke() {
        receiver.openWorkspace()
    }
}
