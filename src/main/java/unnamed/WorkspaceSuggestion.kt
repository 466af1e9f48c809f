package unnamed

/**
 * A row of the settings workspace picker (SettingsRustAccess.mapWorkspaces): the core's grouping
 * of the signed-in member's workspace identities (groupWorkspaceMembers) into organizations.
 */
typealias WorkspaceSuggestion = WorkspaceOrganizationGroup
