package unnamed

/** The composer card's fixed metrics, in dp. */
object ComposerLayoutDefaults {
    /** [bottomPadding] below the card; [maxHeightDp] the editor's cap when one is set. */
    data class Metrics(val bottomPadding: Int, val maxHeightDp: Int?)

    /** The card's bottom padding is [bottomPaddingDp] while it shows, none while it is hidden. */
    fun metrics(visible: Boolean, bottomPaddingDp: Int, maxHeightDp: Int?): Metrics =
        Metrics(if (visible) bottomPaddingDp else 0, maxHeightDp)
}
