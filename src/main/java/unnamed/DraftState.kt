package unnamed

/**
 * What the scheduled-task editor shows of its draft beyond the workspace state: the draft id, whether
 * field edits are still being delivered or files loaded, and the typed-but-undelivered name and instruction.
 */
data class DraftState(
    val draftId: ULong? = null,
    val sending: Boolean = false,
    val fileLoading: Boolean = false,
    val name: String? = null,
    val instruction: String? = null,
)
