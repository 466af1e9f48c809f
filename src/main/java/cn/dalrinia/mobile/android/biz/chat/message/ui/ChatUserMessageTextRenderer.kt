package cn.dalrinia.mobile.android.biz.chat.message.ui

import android.content.Context
import android.icu.text.BreakIterator
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AlignmentSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.widget.TextView

import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatMessageDisplayState
import com.alibaba.dalrinia.core.ChatResourceMentionKind
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatUserMessageDisplayMode

import unnamed.ChatResourceMention
import unnamed.ChatUserMessagePresentation2 as ChatUserMessagePresentation
import unnamed.ChatUserMessageTextResult
import unnamed.LinkRange
import unnamed.MentionGlyphAppearance
import unnamed.MentionKindIcons
import unnamed.MessageSegment
import unnamed.FixedLineHeightSpan2 as FixedLineHeightSpan
import unnamed.FixedWidthSpan
import unnamed.RemoteReferenceIconSpan
import unnamed.TextSizeSpan

/**
 * 将用户消息转换为可驱动 TextView 的 SpannableStringBuilder。
 */
class ChatUserMessageTextRenderer {
    /**
     * The renderer keeps no per-call state in fields, so this one shared instance can serve every
     * caller.
     */
    companion object {
        /**
         * Placeholder character that carries the icon span in appendRemoteReference.
         */
        private const val OBJECT_REPLACEMENT_CHAR = '\uFFFC'
        /**
         * Carries the FixedWidthSpan that adds the trailing gap after a remote reference.
         */
        private const val ZERO_WIDTH_SPACE = '\u200B' // 水平间距占位

        val shared: ChatUserMessageTextRenderer = ChatUserMessageTextRenderer()
    }

    // ── 资源提及前缀文案 ──────────────────────────────────────
    fun mentionKindResId(kind: ChatResourceMentionKind): Int? = when (kind) {
        // Only these three kinds get a prefix label; the null branch makes buildPlainText fall
        // back to the bare mention label.
        ChatResourceMentionKind.SKILL -> R.string.chat_resource_mention_kind_skill
        ChatResourceMentionKind.PLUGIN -> R.string.chat_resource_mention_kind_expert_suite
        ChatResourceMentionKind.MCP_SERVER -> R.string.chat_resource_mention_kind_mcp_server
        ChatResourceMentionKind.TASK,
        ChatResourceMentionKind.BROWSER_TAB,
        ChatResourceMentionKind.FOLDER -> null
    }

    /** 构建纯文本 */
    fun buildPlainText(context: Context, presentation: ChatUserMessagePresentation): String {
        // Empty paragraphs are dropped here, so they add no extra separator when parts are joined.
        val parts = presentation.segments.mapNotNull { segment ->
            when (segment) {
                is MessageSegment.ParagraphSegment -> segment.text.takeIf { it.isNotEmpty() }
                is MessageSegment.CommandSegment -> {
                    // A command is always written as the localized command kind label followed by
                    // the command text.
                    val kindLabel = context.getString(R.string.chat_resource_mention_kind_expert_command)
                    "$kindLabel ${segment.command}"
                }

                is MessageSegment.MentionSegment -> {
                    val resId = mentionKindResId(segment.mention.kind)
                    val kindLabel = resId?.let { context.getString(it) }
                    // For example, a SKILL mention labelled Foo becomes the skill label, a space,
                    // then Foo, while a FOLDER mention is just Foo.
                    kindLabel?.let { "$it ${segment.mention.label}" } ?: segment.mention.label
                }
            }
        }
        // Parts are joined with single spaces even when a paragraph already starts or ends with
        // whitespace.
        return parts.joinToString(" ")
    }

    /**
     * Builds the styled text for the TextView. In REMOTE mode it also builds a parallel semantic
     * text with kind labels and the same link spans. It returns both, together with the copy text.
     */
    fun render(
        textView: TextView,
        presentation: ChatUserMessagePresentation,
        displayMode: ChatUserMessageDisplayMode = ChatUserMessageDisplayMode.CLOUD,
        onLinkClick: (String) -> Unit = {},
    ): ChatUserMessageTextResult {
        val context = textView.context
        val result = SpannableStringBuilder()
        // Exists only in REMOTE mode; otherwise the semantic text is produced later by
        // buildPlainText.
        var semanticResult: SpannableStringBuilder? =
            if (displayMode == ChatUserMessageDisplayMode.REMOTE) SpannableStringBuilder() else null

        // ── 前 N 个内联元素（提及 / 指令）先行渲染 ──
        val leadingCount = when (displayMode) {
            // REMOTE never lifts leading mentions into a separate block, so every segment goes
            // through the loop below.
            ChatUserMessageDisplayMode.REMOTE -> 0
            else -> countLeadingInlineItems(presentation.segments)
        }
        // countLeadingInlineItems is nonzero only when the message ends with a mention or command,
        // so the leading block appears only then.
        if (leadingCount > 0) {
            appendSegments(
                result,
                presentation.segments.subList(0, leadingCount),
                textView,
                hasMoreAfterInlineContent = leadingCount < presentation.segments.size
            )
        }

        // ── 剩余段落 ──
        val remainingSegments = presentation.segments.drop(leadingCount)
        // index counts within remainingSegments, so index 0 is the first segment after the leading
        // block.
        remainingSegments.forEachIndexed { index, segment ->
            when (segment) {
                is MessageSegment.ParagraphSegment -> {
                    if (displayMode == ChatUserMessageDisplayMode.REMOTE) {
                        // Offsets are taken before appending, because link ranges are relative to
                        // the segment text and must be shifted by them.
                        val start = result.length
                        val semanticStart = semanticResult?.length ?: 0
                        result.append(segment.text)
                        semanticResult?.append(segment.text)
                        // Links become clickable only once the message is READY; before that the
                        // text is plain.
                        if (presentation.state == ChatMessageDisplayState.READY) {
                            val primaryColor = context.getColor(R.color.qw_remote_user_message_link)
                            // For example, text "see a.com" with a link at 4..9 whose text is
                            // "a.com" is spanned at start+4..start+9. A range that is out of
                            // bounds or whose substring differs is skipped.
                            segment.links.forEach { link ->
                                // 仅应用可校验的链接，并保留语义文本原样。
                                if (
                                    link.start >= 0 &&
                                    link.end <= segment.text.length &&
                                    link.start < link.end &&
                                    segment.text.substring(link.start, link.end) == link.text
                                ) {
                                    // The same span object is placed in both builders, so both
                                    // expose the same click target.
                                    val span = LinkSpan(
                                        color = primaryColor,
                                        textView = textView,
                                        onLinkClick = onLinkClick,
                                        link = link,
                                    )
                                    result.setSpan(
                                        span,
                                        start + link.start,
                                        start + link.end,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                                    )
                                    semanticResult?.setSpan(
                                        span,
                                        semanticStart + link.start,
                                        semanticStart + link.end,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                                    )
                                }
                            }
                        }
                    } else {
                        // The leading block already ended with a newline, so leading spaces and
                        // one line break of the first following paragraph are removed to avoid a
                        // blank start.
                        val text =
                            if (leadingCount > 0 && index == 0) stripLeadingWhitespace(segment.text)
                            else segment.text
                        appendPlainText(result, text, context)
                    }
                }

                is MessageSegment.CommandSegment -> {
                    // The semantic text gets the command kind label, while the display shows only
                    // the command with the plugin icon.
                    val kindLabel = context.getString(R.string.chat_resource_mention_kind_expert_command)
                    semanticResult?.append("$kindLabel ${segment.command}")
                    appendAccentText(
                        result,
                        segment.command,
                        QWDesignAsset.QW_ICON_USER_MESSAGE_PLUGIN,
                        textView
                    )
                }

                is MessageSegment.MentionSegment -> {
                    // Unlike buildPlainText, only MCP_SERVER and PLUGIN get a prefix here; every
                    // other kind, SKILL included, uses the bare label.
                    semanticResult?.append(
                        when (segment.mention.kind) {
                            ChatResourceMentionKind.MCP_SERVER -> {
                                val kindLabel = context.getString(R.string.chat_resource_mention_kind_mcp_server)
                                "$kindLabel ${segment.mention.label}"
                            }

                            ChatResourceMentionKind.PLUGIN -> {
                                val kindLabel = context.getString(R.string.chat_resource_mention_kind_expert_suite)
                                "$kindLabel ${segment.mention.label}"
                            }

                            else -> segment.mention.label
                        }
                    )
                    // In REMOTE mode every kind except MCP servers is drawn as a reference with
                    // icon; MCP servers and all non-REMOTE mentions use the accent label.
                    if (displayMode == ChatUserMessageDisplayMode.REMOTE &&
                        segment.mention.kind != ChatResourceMentionKind.MCP_SERVER
                    ) {
                        appendRemoteReference(result, segment.mention, textView)
                    } else {
                        appendResourceLabel(result, segment.mention, textView)
                    }
                }
            }
        }

        // semanticResult is null outside REMOTE mode, which selects the plain-text fallback.
        val semanticString = semanticResult?.toString() ?: buildPlainText(context, presentation)
        val list = context.getString(R.string.chat_resource_mention_list_separator)
        // The localized list separator is handed to joinCopyText to build the text used for
        // copying.
        val copyText = presentation.joinCopyText(list)

        // The last argument is the spanned semantic builder in REMOTE mode and the plain semantic
        // string otherwise.
        return ChatUserMessageTextResult(
            result,
            copyText,
            semanticString,
            presentation.hasParagraphSegment,
            semanticResult ?: semanticString,
        )
    }

    // ── 内联 Span 渲染 ────────────────────────────────────────────

    private fun appendSegments(
        builder: SpannableStringBuilder,
        segments: List<MessageSegment>,
        textView: TextView,
        hasMoreAfterInlineContent: Boolean,
    ) {
        // The start is recorded so the alignment span covers only what this call appends.
        val start = builder.length
        // Paragraphs in this run are spaces-only, since countLeadingInlineItems stops at any other
        // paragraph, so they are dropped.
        segments.forEach { segment ->
            when (segment) {
                is MessageSegment.ParagraphSegment -> Unit
                is MessageSegment.CommandSegment ->
                    appendAccentText(
                        builder,
                        segment.command,
                        QWDesignAsset.QW_ICON_USER_MESSAGE_PLUGIN,
                        textView
                    )

                is MessageSegment.MentionSegment -> appendResourceLabel(
                    builder,
                    segment.mention,
                    textView
                )

            }
        }
        // appendAccentText adds nothing for an empty label, so if every item was empty no newline
        // or alignment is added.
        if (hasMoreAfterInlineContent && builder.length != start) {
            // The newline closes the paragraph, so the paragraph-level AlignmentSpan applies only
            // to this line of inline items.
            builder.append('\n')
            val end = builder.length
            builder.setSpan(
                AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
    }

    // ── 追加一条 mention 或 command ─────────────────────────────
    private fun appendAccentText(
        builder: SpannableStringBuilder,
        text: String,
        icon: QWDesignAsset,
        textView: TextView,
    ) {
        // An empty label appends nothing, which callers rely on when they compare builder lengths.
        if (text.isEmpty()) return
        val context = textView.context
        // The gap is measured from the character already in the builder, so it must be computed
        // before appending.
        val gap = leadingGapWidth(builder, text.first(), context)
        val resourceHorizontalInset = dimenPixels(context, R.dimen.qwdt_space_padding_xs)
        val start = builder.length
        builder.append(text)

        builder.setSpan(
            ForegroundColorSpan(context.getColor(R.color.qw_text_accent_normal)),
            start,
            builder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        builder.setSpan(
            TypefaceSpan("sans-serif-medium"),
            start,
            builder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Grapheme boundaries keep an emoji or combined character from being split between spans.
        val firstGraphemeLength = firstGraphemeLength(text)

        // For example, "A" is one grapheme, so one span gets both the leading and the trailing
        // inset.
        val isSingleGrapheme = firstGraphemeLength == text.length
        // The first grapheme gets the leading gap plus inset and the icon appearance.
        builder.setSpan(
            GlyphInsetsSpan(
                gap + resourceHorizontalInset,
                if (isSingleGrapheme) resourceHorizontalInset else 0,
                MentionGlyphAppearance(context, icon),
            ),
            start,
            start + firstGraphemeLength,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        // For longer text the trailing inset goes on the last grapheme in a separate span without
        // an icon.
        if (!isSingleGrapheme) {
            val iterator = BreakIterator.getCharacterInstance().apply { setText(text) }
            // preceding(length) gives the start of the last grapheme, clamped so it never overlaps
            // the first span. For example, "ab" gives 1, so the span covers 1..2.
            val endOfSecondLast = iterator.preceding(text.length).let {
                if (it < firstGraphemeLength) firstGraphemeLength else it
            }

            builder.setSpan(
                GlyphInsetsSpan(
                    0,
                    resourceHorizontalInset,
                    MentionGlyphAppearance(context, null),
                ),
                start + endOfSecondLast,
                builder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
    }

    private fun appendResourceLabel(
        builder: SpannableStringBuilder,
        mention: ChatResourceMention,
        textView: TextView,
    ) {
        // The icon is chosen from the mention kind; the label itself is drawn as accent text.
        appendAccentText(
            builder,
            mention.label,
            MentionKindIcons.getIcon(mention.kind),
            textView,
        )
    }

    private fun appendRemoteReference(
        builder: SpannableStringBuilder,
        mention: ChatResourceMention,
        textView: TextView,
    ) {
        val context = textView.context
        val start = builder.length
        val referenceColor = context.getColor(R.color.qw_remote_reference_accent)
        val density = context.resources.displayMetrics.density
        // For example, textSize 42px at density 3 gives max(63, 60) = 63px.
        val lineHeight = maxOf(textView.textSize * 1.5f, 20f * density)
        // The height is adjusted for the TextView's line spacing. With extra 0 and multiplier 1,
        // 63 stays 63.
        val verticalInset = ((lineHeight - textView.lineSpacingExtra) / textView.lineSpacingMultiplier).toInt()

        // 引用图标与标题共用同一强调色
        builder.append(OBJECT_REPLACEMENT_CHAR)
        // The core kind is mapped to the model enum by name; valueOf throws if the model enum has
        // no constant with that name.
        builder.setSpan(
            RemoteReferenceIconSpan(context, cn.dalrinia.mobile.android.biz.chat.message.model.ChatResourceMentionKind.valueOf(mention.kind.name), referenceColor),
            start,
            builder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        // A word joiner keeps the icon and the title from being split across lines.
        builder.append('\u2060') // 图标与标题之间不换行

        val labelStart = builder.length
        builder.append(mention.label)
        // An empty label gets no color or size spans, which avoids zero-length spans.
        if (builder.length > labelStart) {
            builder.setSpan(
                ForegroundColorSpan(referenceColor),
                labelStart,
                builder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            builder.setSpan(
                TextSizeSpan(textView.textSize),
                labelStart,
                builder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }

        // A zero-width space given a fixed width makes a gap after the reference that still
        // occupies a character.
        val gapStart = builder.length
        builder.append(ZERO_WIDTH_SPACE)
        builder.setSpan(
            FixedWidthSpan(dimenPixels(context, R.dimen.qwdt_space_gap_component_xs)),
            gapStart,
            builder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        // The fixed line height covers the icon, the label and the gap, so the whole reference
        // shares one height.
        builder.setSpan(
            FixedLineHeightSpan(
                verticalInset,
                lineHeight.toInt(),
            ),
            start,
            builder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }

    private fun appendPlainText(
        builder: SpannableStringBuilder,
        text: String,
        context: Context,
    ) {
        // Empty text is skipped, so leadingGapWidth never calls first() on an empty string.
        if (text.isEmpty()) return
        val gap = leadingGapWidth(builder, text.first(), context)
        val start = builder.length
        builder.append(text)
        // Only the first grapheme carries the gap, and it gets no icon and no trailing inset.
        if (gap > 0) {
            val n = firstGraphemeLength(text)
            builder.setSpan(
                GlyphInsetsSpan(gap, 0, null),
                start,
                start + n,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
    }

    // ── 辅助 ─────────────────────────────────────────────────────

    private fun leadingGapWidth(builder: CharSequence, upcoming: Char, context: Context): Int {
        // No gap is added at the very start, after a line break, or before text that begins with a
        // line break. For example, "x" appended after "y" gets the gap, but "\nx" does not.
        if (builder.isEmpty() || isLineBreak(builder.last()) || isLineBreak(upcoming)) return 0
        return dimenPixels(context, R.dimen.qwdt_space_gap_component_xs)
    }

    private fun dimenPixels(context: Context, resId: Int): Int {
        return context.resources.getDimensionPixelSize(resId)
    }

    private fun stripLeadingWhitespace(text: String): String {
        // A string of only spaces and tabs becomes empty.
        val firstContent = text.indexOfFirst { it != ' ' && it != '\t' }.takeIf { it >= 0 } ?: return ""
        return when {
            // Only one line break is removed after the spaces. For example, "  \r\nhi" becomes
            // "hi", while "\n\nhi" keeps one "\n".
            text.startsWith("\r\n", firstContent) -> text.substring(firstContent + 2)
            text[firstContent] == '\r' || text[firstContent] == '\n' -> text.substring(firstContent + 1)
            else -> text.substring(firstContent)
        }
    }

    private fun firstGraphemeLength(text: String): Int {
        val iterator = BreakIterator.getCharacterInstance().apply { setText(text) }
        // following(0) returns the end of the first grapheme; DONE only occurs for empty text,
        // which then yields 0.
        val end = iterator.following(0)
        return if (end == BreakIterator.DONE) text.length else end
    }


    private fun isSpacesOnly(text: String): Boolean = text.isNotEmpty() && text.all { it == ' ' || it == '\t' }

    private fun isLineBreak(char: Char): Boolean = char == '\n' || char == '\r'

    private fun countLeadingInlineItems(segments: List<MessageSegment>): Int {
        // last() needs a non-empty list and throws on an empty one. A message that does not end
        // with a mention or command never gets a leading block.
        if (
            segments.last() !is MessageSegment.MentionSegment &&
            segments.last() !is MessageSegment.CommandSegment
        ) return 0
        var count = 0
        // For example, mention, " ", command, "hi", mention counts 3. If no real paragraph
        // appears, the count equals the size, so nothing remains after the block.
        for (segment in segments) {
            when (segment) {
                is MessageSegment.MentionSegment,
                is MessageSegment.CommandSegment -> Unit
                is MessageSegment.ParagraphSegment -> {
                    if (!isSpacesOnly(segment.text)) break
                }

            }
            count++
        }
        return count
    }

    private class LinkSpan(
        private val color: Int,
        private val textView: TextView,
        private val onLinkClick: (String) -> Unit,
        private val link: LinkRange,
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            // The click is ignored unless it comes from the bound TextView and that view's current
            // text still holds this span, for example after the view shows other text.
            val currentText = textView.text as? Spanned ?: return
            if (widget !== textView || currentText.getSpanStart(this) < 0) return
            // The callback receives the link's text, not its offsets.
            onLinkClick(link.text)
        }

        /**
         * The link keeps the given color and has no underline.
         */
        override fun updateDrawState(paint: TextPaint) {
            paint.color = color
            paint.isUnderlineText = false
        }
    }

}
