/*
 * Builds a Spannable from the inline content's text and lays character styles, clickable links and
 * image markers over the clamped ranges. It returns the text together with a flag saying whether
 * any link was placed.
 */
package cn.dalrinia.mobile.android.biz.filepreview

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.View
import com.alibaba.dalrinia.core.ChatMarkdownInlineStyle
import com.alibaba.dalrinia.core.OpenAction
import unnamed.FormattedText
import unnamed.InlineContent
import unnamed.InlineImageSpan

/**
 * Turns a markdown block's inline content into display text: each inline span's styles and link
 * over its display range, and an [InlineImageSpan] over each inline image's range for the image
 * loader. Without inline content the source is shown as plain text.
 */
object MarkdownPreviewInlineFormatter {
    fun format(
        source: String,
        content: InlineContent?,
        linkColor: Int,
        openLink: (OpenAction) -> Unit,
    ): FormattedText {
        if (content == null) return FormattedText(source, false)
        val text = SpannableStringBuilder(content.text)
        var hasLinks = false
        for (span in content.spans) {
            // The range is clamped: for text of length 10, a span of 8..15 becomes 8..10, and one
            // of 12..14 becomes 10..10.
            val start = span.textStart3.toInt().coerceIn(0, text.length)
            val end = span.textEnd3.toInt().coerceIn(start, text.length)
            // Empty ranges are skipped, so their styles and links are dropped too.
            if (start == end) continue
            for (style in span.styles) {
                // Every style gets its own span object, because setting the same object again
                // would only move it.
                val what: Any = when (style) {
                    ChatMarkdownInlineStyle.STRONG -> StyleSpan(Typeface.BOLD)
                    ChatMarkdownInlineStyle.EMPHASIS -> StyleSpan(Typeface.ITALIC)
                    ChatMarkdownInlineStyle.STRIKETHROUGH -> StrikethroughSpan()
                    // CODE and MATH both get only a monospace face.
                    ChatMarkdownInlineStyle.CODE, ChatMarkdownInlineStyle.MATH -> TypefaceSpan("monospace")
                }
                text.setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            val link = span.link ?: continue
            hasLinks = true
            text.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) = openLink(link)

                    // This overrides ClickableSpan's default look, so links get the given colour
                    // and no underline.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = linkColor
                        ds.isUnderlineText = false
                    }
                },
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        for (image in content.images) {
            // Image ranges are clamped and skipped the same way as style spans.
            val start = image.textStart.toInt().coerceIn(0, text.length)
            val end = image.textEnd.toInt().coerceIn(start, text.length)
            if (start == end) continue
            text.setSpan(InlineImageSpan(image.source), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // hasLinks is true only if at least one non-empty span carried a link; images never set
        // it.
        return FormattedText(text, hasLinks)
    }
}
