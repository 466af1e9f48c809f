package unnamed

/**
 * The letter avatar of a connector without an icon: the colour slot its name falls in (the same name always gets
 * the same slot; the connector icon binding holds one background and one text colour per slot, [PALETTE_SIZE] of
 * each) and the initial drawn on it (the name's first character, upper-cased).
 */
object ConnectorAvatar {
    const val PALETTE_SIZE = 6

    fun colorIndex(name: String): Int = Math.floorMod(name.trim().hashCode(), PALETTE_SIZE)

    fun initials(name: String): String {
        val trimmed = name.trim()
        if (trimmed.isEmpty()) return ""
        val end = trimmed.offsetByCodePoints(0, 1)
        return trimmed.substring(0, end).uppercase()
    }
}
