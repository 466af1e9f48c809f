package unnamed

/** One row of the website member picker. */
data class MemberItem(
    val userId: String,
    val name: String,
    val isOwner: Boolean,
    val isSelected: Boolean,
    val canToggle: Boolean,
    val avatar: String?,
)
