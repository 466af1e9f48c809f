/*
 * Turns readme text into a flat list of MarkdownBlock values, one trimmed line at a time. Each
 * line is tried against the heading, bullet and ordered-list patterns in that order. Any other
 * non-blank line joins a running paragraph buffer, which is flushed as one Paragraph when a blank
 * line, heading or list item arrives, and once more after the last line.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

/**
 * Splits an expert suite readme into headings, list items and paragraphs (the detail page's
 * readme section); blank lines end a paragraph, inline markup stays as written.
 */
object MarkdownParser {
    /**
     * Up to six `#` followed by at least one space, so "#x" and "####### x" both end up as
     * paragraph text.
     */
    private val heading = Regex("^(#{1,6})\\s+(.*)$")
    private val bullet = Regex("^[-*+]\\s+(.*)$")
    /**
     * The number keeps its dot or parenthesis as the marker: "2) Run" gives marker "2)" and text
     * "Run".
     */
    private val ordered = Regex("^(\\d+[.)])\\s+(.*)$")

    fun parse(content: String): List<MarkdownBlock> {
        val blocks = mutableListOf<MarkdownBlock>()
        val paragraph = StringBuilder()
        fun endParagraph() {
            if (paragraph.isNotEmpty()) blocks += MarkdownBlock.Paragraph(paragraph.toString())
            paragraph.setLength(0)
        }
        // Lines are trimmed before matching, so indented list items and headings are still
        // recognized.
        for (raw in content.lines()) {
            val line = raw.trim()
            val headingMatch = heading.matchEntire(line)
            val bulletMatch = bullet.matchEntire(line)
            val orderedMatch = ordered.matchEntire(line)
            when {
                line.isEmpty() -> endParagraph()
                headingMatch != null -> {
                    endParagraph()
                    // "## Setup ##" gives text "Setup", with closing hashes and spaces stripped,
                    // and level 2.
                    blocks += MarkdownBlock.Heading(headingMatch.groupValues[2].trimEnd('#', ' '), headingMatch.groupValues[1].length)
                }
                bulletMatch != null -> {
                    endParagraph()
                    blocks += MarkdownBlock.ListItem("•", bulletMatch.groupValues[1])
                }
                orderedMatch != null -> {
                    endParagraph()
                    blocks += MarkdownBlock.ListItem(orderedMatch.groupValues[1], orderedMatch.groupValues[2])
                }
                else -> {
                    // Lines "a" then "b" join into the single paragraph "a b".
                    if (paragraph.isNotEmpty()) paragraph.append(' ')
                    paragraph.append(line)
                }
            }
        }
        endParagraph()
        return blocks
    }
}
