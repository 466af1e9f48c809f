package unnamed

/**
 * The explanation rows of a permission request's stated intent (a command's intent, a host
 * command's justification), as the permission cards show them under the command: one row per
 * non-blank line, `**text**` spans emphasised. itemId and decisionRevision name the request the
 * rows are for (the callers drop rows that arrive for another one).
 */
object RemotePermissionExplanation {
    private val emphasis = Regex("\\*\\*(.+?)\\*\\*")

    fun rows(source: String, itemId: String, decisionRevision: Long): List<List<RichText>> =
        source.lines().map(String::trim).filter(String::isNotEmpty).map(::row)

    private fun row(line: String): List<RichText> {
        val segments = ArrayList<RichText>()
        var start = 0
        emphasis.findAll(line).forEach { match ->
            if (match.range.first > start) segments.add(RichText.Plain(line.substring(start, match.range.first)))
            segments.add(RichText.Emphasis(match.groupValues[1]))
            start = match.range.last + 1
        }
        if (start < line.length) segments.add(RichText.Plain(line.substring(start)))
        return segments
    }
}
