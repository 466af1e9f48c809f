package unnamed

/** A category of a catalog's filter bar: its id (empty for "All") and the label shown. */
data class CategoryItem(
    val id: String,
    val label: String,
)
