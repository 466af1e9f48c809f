package cn.dalrinia.mobile.android.biz.chat.message.model

import unnamed.ChatMarkdownListItem

/**
 * Splits a message's Markdown into the blocks the chat views render (used when no core projection
 * is given): fenced code, `$$` math, ATX headings, thematic breaks, quotes, lists (ordered,
 * bulleted, task), pipe tables, a line holding only an image, and paragraphs. Inline Markdown stays
 * in each block's text (ChatMarkdownInlineFormatter renders it).
 */
object ChatMarkdownParser {
    class ParseResult(@JvmField val blocks: List<ChatMarkdownBlock>)

    private val FENCE = Regex("""^\s{0,3}(```+|~~~+)\s*([^`\s]*)""")
    private val HEADING = Regex("""^\s{0,3}(#{1,6})\s+(.*?)(?:\s+#+)?\s*$""")
    private val BREAK = Regex("""^\s{0,3}([-*_])(\s*\1){2,}\s*$""")
    private val LIST_ITEM = Regex("""^(\s*)([-*+]|(\d{1,9})[.)])\s+(.*)$""")
    private val TASK = Regex("""^\[([ xX])]\s+(.*)$""")
    private val TABLE_SEPARATOR = Regex("""^\s*\|?\s*:?-+:?\s*(\|\s*:?-+:?\s*)*\|?\s*$""")
    private val IMAGE = Regex("""^\s*!\[([^\]]*)]\(([^)\s]+)(?:\s+"[^"]*")?\)\s*$""")

    @JvmStatic
    fun parseMarkdown(source: String): ParseResult {
        val lines = source.replace("\r\n", "\n").split('\n')
        val blocks = ArrayList<ChatMarkdownBlock>()
        val paragraph = ArrayList<String>()
        fun flushParagraph() {
            if (paragraph.isNotEmpty()) blocks += ChatMarkdownBlock.ParagraphBlock(paragraph.joinToString("\n"))
            paragraph.clear()
        }
        var i = 0
        while (i < lines.size) {
            val line = lines[i]
            val fence = FENCE.find(line)
            when {
                line.isBlank() -> { flushParagraph(); i++ }
                fence != null -> {
                    flushParagraph()
                    val marker = fence.groupValues[1]
                    val code = ArrayList<String>()
                    i++
                    // An unclosed fence runs to the end (a streaming message's open block).
                    while (i < lines.size && !lines[i].trimStart().startsWith(marker)) code += lines[i++]
                    i++
                    blocks += ChatMarkdownBlock.CodeBlock(fence.groupValues[2].ifEmpty { null }, code.joinToString("\n"))
                }
                line.trim() == "$$" -> {
                    flushParagraph()
                    val math = ArrayList<String>()
                    i++
                    while (i < lines.size && lines[i].trim() != "$$") math += lines[i++]
                    i++
                    blocks += ChatMarkdownBlock.MathBlock(math.joinToString("\n"))
                }
                HEADING.matches(line) -> {
                    flushParagraph()
                    val m = HEADING.find(line)!!
                    blocks += ChatMarkdownBlock.Heading(m.groupValues[1].length, m.groupValues[2])
                    i++
                }
                BREAK.matches(line) -> { flushParagraph(); blocks += ChatMarkdownBlock.ThematicBreak.INSTANCE; i++ }
                line.trimStart().startsWith(">") -> {
                    flushParagraph()
                    val rows = ArrayList<String>()
                    while (i < lines.size && lines[i].trimStart().startsWith(">")) {
                        rows += lines[i].trimStart().removePrefix(">").removePrefix(" ")
                        i++
                    }
                    blocks += ChatMarkdownBlock.QuoteBlock(rows)
                }
                LIST_ITEM.matches(line) -> {
                    flushParagraph()
                    val ordered = LIST_ITEM.find(line)!!.groupValues[3].isNotEmpty()
                    val items = ArrayList<ChatMarkdownListItem>()
                    while (i < lines.size) {
                        val m = LIST_ITEM.find(lines[i])
                        if (m == null) {
                            // An indented continuation line belongs to the item above it.
                            if (items.isEmpty() || lines[i].isBlank() || !lines[i].startsWith(" ")) break
                            val last = items.removeAt(items.size - 1)
                            items += ChatMarkdownListItem(last.depth, last.text + "\n" + lines[i].trim(), last.authoredNumber, last.taskChecked, last.blocks)
                            i++
                            continue
                        }
                        if (m.groupValues[3].isNotEmpty() != ordered && m.groupValues[1].isEmpty()) break
                        val task = TASK.find(m.groupValues[4])
                        items += ChatMarkdownListItem(
                            m.groupValues[1].replace("\t", "    ").length / 2,
                            task?.groupValues?.get(2) ?: m.groupValues[4],
                            m.groupValues[3].toIntOrNull(),
                            task?.let { it.groupValues[1] != " " },
                            emptyList(),
                        )
                        i++
                    }
                    blocks += ChatMarkdownBlock.ListBlock(ordered, items.first().authoredNumber ?: 1, items)
                }
                line.contains('|') && i + 1 < lines.size && TABLE_SEPARATOR.matches(lines[i + 1]) &&
                    lines[i + 1].contains('-') -> {
                    flushParagraph()
                    val alignments = cells(lines[i + 1]).map {
                        when {
                            it.startsWith(":") && it.endsWith(":") -> ChatMarkdownColumnAlignment.CENTER
                            it.endsWith(":") -> ChatMarkdownColumnAlignment.END
                            else -> ChatMarkdownColumnAlignment.START
                        }
                    }
                    val rows = arrayListOf(cells(line))
                    i += 2
                    while (i < lines.size && lines[i].contains('|') && lines[i].isNotBlank()) rows += cells(lines[i++])
                    blocks += ChatMarkdownBlock.TableBlock(rows, alignments)
                }
                IMAGE.matches(line) -> {
                    flushParagraph()
                    val m = IMAGE.find(line)!!
                    blocks += ChatMarkdownBlock.ImageBlock(m.groupValues[2], m.groupValues[1])
                    i++
                }
                else -> { paragraph += line; i++ }
            }
        }
        flushParagraph()
        return ParseResult(blocks)
    }

    private fun cells(row: String): List<String> {
        var text = row.trim()
        if (text.startsWith("|")) text = text.substring(1)
        if (text.endsWith("|") && !text.endsWith("\\|")) text = text.dropLast(1)
        return text.split(Regex("""(?<!\\)\|""")).map { it.trim().replace("\\|", "|") }
    }
}
