package unnamed

/** A workspace as the settings workspace picker lists it (SettingsRustAccess.mapWorkspaces). */
typealias WorkspaceSuggestion = cn.dalrinia.mobile.android.biz.settings.SettingsWorkspace
