package unnamed

/** Remote icon addresses as the expert suite / skill icon views take them. */
object IconUrls {
    /**
     * The trimmed URL when it is an http(s) address, protocol-relative ones ("//host/x") made
     * https; null for null, blank or anything else (the view then shows its fallback icon).
     */
    @JvmStatic
    fun normalize(url: String?): String? {
        val trimmed = url?.trim().orEmpty()
        if (trimmed.isEmpty()) return null
        if (trimmed.startsWith("//")) return "https:$trimmed"
        val lower = trimmed.lowercase()
        return if (lower.startsWith("https://") || lower.startsWith("http://")) trimmed else null
    }
}
