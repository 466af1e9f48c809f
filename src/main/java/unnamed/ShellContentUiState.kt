package unnamed

/**
 * What the home shell shows around its content: for now the signed-in profile the sidebar's
 * workbar (PersonalWorkbarView.render) names in its profile entry.
 */
data class ShellContentUiState(
    val profile: Profile = Profile(),
) {
    /** The signed-in account as the sidebar shows it; a blank name falls back to the entry's label. */
    data class Profile(
        val displayName: String? = null,
        val avatarUrl: String? = null,
    )
}
