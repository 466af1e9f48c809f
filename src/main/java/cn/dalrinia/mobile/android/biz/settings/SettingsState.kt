package cn.dalrinia.mobile.android.biz.settings

/**
 * The loaded settings page: the signed-in profile (nickname as label, avatar URL as detail), the
 * workspaces the account can switch to, the app language and whether storing that language
 * failed. SettingsStateHolder keeps it and copies it on local edits; the settings sheet renders it.
 */
data class SettingsState(
    val query: SettingsQuery,
    val workspaces: List<SettingsWorkspace>,
    val language: SettingsLanguage,
    val languageFailed: Boolean,
) {
    /** The workspace the account is in now, or null when none is marked current. */
    fun workspace(): SettingsWorkspace? = workspaces.firstOrNull { it.isCurrent }
}
