package unnamed

/**
 * The draft a remote task composer edits: its editor (task) id, the text, and the draft revision an edit must name.
 * The detail page builds it from the chat bridge's composer snapshot, the home from the home composer.
 */
data class ComposerLayout(
    val id: String,
    val text: String,
    val revision: Long,
)
