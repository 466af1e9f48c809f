package unnamed

/**
 * Paragraph style of the rich editor: body text or one of three heading levels. [value] is the
 * heading level stored in rich text (0 for body).
 */
sealed class FontFamily(@JvmField val value: Int) {

    object Body : FontFamily(0)

    object Heading1 : FontFamily(1)

    object Heading2 : FontFamily(2)

    object Heading3 : FontFamily(3)

    companion object COMPANION {
        /** The style of a stored heading level; body for none or an unknown level. */
        fun fromValue(value: Int?): FontFamily = when (value) {
            Heading1.value -> Heading1
            Heading2.value -> Heading2
            Heading3.value -> Heading3
            else -> Body
        }
    }
}
