package unnamed

/**
 * The width range (dp) of a remote composer's target menu; the target row clamps the menu to maxWidth (infinite or
 * NaN = the viewport less its margins).
 */
data class ComposerSize(
    val minWidth: Double,
    val maxWidth: Double,
)
