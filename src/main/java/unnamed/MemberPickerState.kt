package unnamed

/**
 * What the website member picker shows. [showSearch] is set while only the selected members are
 * listed (the picker's "view selected" page).
 */
data class MemberPickerState(
    val query: String,
    val selectedCount: Int,
    val members: List<MemberItem>,
    val canConfirm: Boolean,
    val showSearch: Boolean,
    val loading: Boolean,
    val empty: Boolean,
    val errorText: CharSequence?,
    val retryLabel: CharSequence?,
    val hasMore: Boolean,
)
