/*
 * Invokable callback that asks the settings actions to show appearance options for its appearance
 * row.
 */
package cn.dalrinia.mobile.android.biz.settings

private class AppearanceRowAction(
    private val actions: SettingsRootView.SettingsActions,
    private val appearanceRow: SettingsRowView,
) : () -> Unit {
    override fun invoke() {
        actions.showAppearanceOptions(appearanceRow)
    }
}
