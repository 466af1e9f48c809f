package unnamed

/** The home recommendations row shows under the empty composer while there are tags to show. */
object RecommendationVisibility {
    fun shouldShow(tagCount: Int, emptyComposerShown: Boolean): Boolean = tagCount > 0 && emptyComposerShown
}
