package unnamed

/**
 * A range in the chat composer's text: [start] inclusive, [end] exclusive (ChatComposerEditingController's
 * normalizeRange builds it; ChatComposerEditText reads start/endExclusive).
 */
data class TextRange(val start: Int, val end: Int) {
    val endExclusive: Int get() = end
}
