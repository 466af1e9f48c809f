/*
 * Invokable callback that asks the settings actions to show language options for its language row.
 */
package cn.dalrinia.mobile.android.biz.settings

private class LanguageRowAction(
    private val actions: SettingsRootView.SettingsActions,
    private val languageRow: SettingsRowView,
) : () -> Unit {
    override fun invoke() {
        actions.showLanguageOptions(languageRow)
    }
}
