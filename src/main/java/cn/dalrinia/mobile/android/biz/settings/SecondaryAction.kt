/*
 * Invokable callback that forwards a tap to the settings actions' secondary action.
 */
package cn.dalrinia.mobile.android.biz.settings

private class SecondaryAction(
    private val actions: SettingsRootView.SettingsActions,
) : () -> Unit {
    override fun invoke() {
        actions.onSecondaryAction()
    }
}
