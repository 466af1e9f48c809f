package com.alibaba.dalrinia.core

import unnamed.ChatMarkdownListItem

/** One block of a message's markdown as the core projects it (ChatMarkdownBlockContentConverter reads the nine kinds). */
sealed class MarkdownBlock {
    data class ParagraphBlock(@JvmField val text: String) : MarkdownBlock()

    /** The level travels as one unsigned byte. */
    data class HeadingBlock(@JvmField val level: Byte, @JvmField val text: String) : MarkdownBlock()

    data class ListBlock(
        @JvmField val ordered: Boolean,
        @JvmField val start: Long,
        @JvmField val items: List<ChatMarkdownListItem>,
    ) : MarkdownBlock()

    data class QuoteBlock(@JvmField val rows: List<String>) : MarkdownBlock()

    data class CodeBlock(@JvmField val language: String?, @JvmField val code: String) : MarkdownBlock()

    data class TableBlock(
        @JvmField val rows: List<List<String>>,
        @JvmField val alignments: List<ChatMarkdownColumnAlignment>,
    ) : MarkdownBlock()

    data class ImageBlock(@JvmField val source: LocationSource, @JvmField val alternate: String) : MarkdownBlock()

    data class MathBlock(@JvmField val source: String) : MarkdownBlock()

    object ThematicBreak : MarkdownBlock()
}
