package unnamed

/**
 * The outcome a confirmation turn shows under its result row: the chosen answer's text, the number
 * of the option picked (absent when the answer was typed), and the notes shown as a footnote.
 */
data class ConfirmationResult(
    val body: DisplayValue,
    val optionNumber: DisplayValue?,
    val notes: List<DisplayValue>,
)
