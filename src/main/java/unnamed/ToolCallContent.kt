package unnamed

/**
 * The body a finished tool call shows (ChatToolContent.Ready.body / Unavailable.previous), mapped
 * from the core's result item by ChatToolRichContentMappingsKt: a read-only transcript, a web widget,
 * a list of sources (web search hits) or a list of records (knowledge search hits), each list with
 * the core's `limited` flag. Fields are plain Java fields: ChatToolRichContentView reads them so.
 */
sealed class ToolCallContent {

    data class ReadOnly(@JvmField val content: ChatTranscript) : ToolCallContent()

    /** A widget document: its title (shown as the summary line), its HTML and its data JSON. */
    data class Widget(
        @JvmField val summary: String,
        @JvmField val appId: String,
        @JvmField val widgetId: String?,
    ) : ToolCallContent()

    /** A source's label and the address a tap on it requests (none: not tappable). */
    data class Source(@JvmField val label: String, @JvmField val anchor: String?)

    data class Sources(@JvmField val items: List<Source>, @JvmField val limited: Boolean) : ToolCallContent()

    /** A record's optional title line, then its key and value lines. */
    data class Record(@JvmField val title: String?, @JvmField val key: String, @JvmField val value: String)

    data class Records(@JvmField val records: List<Record>, @JvmField val limited: Boolean) : ToolCallContent()
}
