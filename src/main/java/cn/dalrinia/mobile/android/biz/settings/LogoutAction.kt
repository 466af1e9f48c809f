/*
 * Invokable callback that asks the settings actions to log the user out.
 */
package cn.dalrinia.mobile.android.biz.settings

private class LogoutAction(
    private val actions: SettingsRootView.SettingsActions,
) : () -> Unit {
    override fun invoke() {
        actions.logout()
    }
}
