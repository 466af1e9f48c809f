package unnamed

/** Where the login flow remembers the workspace identity each account last chose (the core's RecentWorkspaceStore). */
interface LoginConfig {
    fun lastIdentityId(userId: String): String?

    fun save(userId: String, identityId: String)
}
