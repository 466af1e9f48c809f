package unnamed

/**
 * When the skill search field reports its query (SkillSearchView): in live search on every user
 * edit made outside an IME composition, and once more when a composition ends with text other than
 * the query last reported. Edits the view makes itself (programmatic) are never reported.
 */
object SkillSearchInputPolicy {
    /** Composing span bounds are -1 when no composition is active; an empty span counts as none. */
    @JvmStatic
    fun shouldNotifyOnTextChange(programmaticChange: Boolean, liveSearch: Boolean, composingStart: Int, composingEnd: Int): Boolean =
        !programmaticChange && liveSearch && (composingStart < 0 || composingEnd <= composingStart)

    @JvmStatic
    fun shouldNotifyOnCompositionEnd(programmaticChange: Boolean, query: String, pendingQuery: String?): Boolean =
        !programmaticChange && query != pendingQuery
}
