package cn.dalrinia.mobile.android.biz.expertsuite

/** One block of an expert suite's readme as the detail page lays it out. */
sealed class MarkdownBlock {
    /** A `#` heading; level is the number of `#`. */
    data class Heading(val text: String, val level: Int) : MarkdownBlock()

    /** A list line; marker is "•" for `-`/`*`/`+` items and the number with its dot for ordered ones. */
    data class ListItem(val marker: String, val text: String) : MarkdownBlock()

    /** Consecutive plain lines joined with spaces. */
    data class Paragraph(val text: String) : MarkdownBlock()
}
