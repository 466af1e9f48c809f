/*
 * Converts one block's inline Markdown into styled text in a single left-to-right scan. At each
 * position it tries, in a fixed order, an escape, a code span, a bracket link, a bare URL and then
 * an emphasis marker, and it copies anything unmatched as plain text. Markup characters are not
 * written to the output, so span offsets count positions in out, not in source. An emphasis
 * opening waits in a map, keyed by its marker string, until a closer sets its span; links become
 * LinkSpans and set the hasLinks flag returned with the text.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.View
import androidx.annotation.ColorInt
import unnamed.FormattedText

/**
 * Inline Markdown of one block's text as spans: **bold** / __bold__, *italic* / _italic_,
 * ~~strike~~, `code`, [label](target) and bare https addresses. A link with a `mention:` or
 * `memory:` target takes mentionColor / memoryColor, any other linkColor; every link hands its
 * target to onLinkClick.
 */
internal object ChatMarkdownInlineFormatter {
    /**
     * matchAt anchors the match at the current index; the run stops at whitespace, angle brackets,
     * parentheses or square brackets, so a URL ends before a closing ')' or ']'.
     */
    private val BARE_URL = Regex("""https?://[^\s<>()\[\]]+""")

    /**
     * Single-color variant: mention and memory links also take linkColor.
     */
    fun format(
        source: String,
        @ColorInt linkColor: Int,
        onLinkClick: (Uri) -> Unit,
    ): FormattedText = format(source, linkColor, linkColor, linkColor, onLinkClick)

    fun format(
        source: String,
        @ColorInt linkColor: Int,
        @ColorInt mentionColor: Int,
        @ColorInt memoryColor: Int,
        onLinkClick: (Uri) -> Unit,
    ): FormattedText {
        val out = SpannableStringBuilder()
        var hasLinks = false
        // Open emphasis markers: marker -> start offset in out.
        val open = HashMap<String, Int>()
        var i = 0
        while (i < source.length) {
            val c = source[i]
            // A backslash copies the next character literally and skips both; a backslash as the
            // last character falls through and is appended as text.
            if (c == '\\' && i + 1 < source.length) {
                out.append(source[i + 1]); i += 2; continue
            }
            if (c == '`') {
                val end = source.indexOf('`', i + 1)
                if (end > i) {
                    val start = out.length
                    out.append(source, i + 1, end)
                    out.setSpan(TypefaceSpan("monospace"), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    i = end + 1; continue
                }
            }
            if (c == '[') {
                val close = source.indexOf("](", i + 1)
                val end = if (close > i) source.indexOf(')', close + 2) else -1
                if (close > i && end > close) {
                    val target = source.substring(close + 2, end).trim()
                    val start = out.length
                    out.append(source, i + 1, close)
                    // A target such as "mention:abc" parses with scheme "mention" and takes
                    // mentionColor.
                    val color = when (Uri.parse(target).scheme) {
                        "mention" -> mentionColor
                        "memory" -> memoryColor
                        else -> linkColor
                    }
                    out.setSpan(LinkSpan(target, color, onLinkClick), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    hasLinks = true
                    i = end + 1; continue
                }
            }
            if (c == 'h') {
                val match = BARE_URL.matchAt(source, i)
                if (match != null) {
                    val url = match.value.trimEnd('.', ',', ';', ':', '!', '?')
                    val start = out.length
                    out.append(url)
                    out.setSpan(LinkSpan(url, linkColor, onLinkClick), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    hasLinks = true
                    i += url.length; continue
                }
            }
            // Doubled markers are tested before single ones, so "**" is never read as two italics;
            // each marker string is tracked on its own in open, so "**" cannot close "__".
            val marker = when {
                source.startsWith("**", i) -> "**"
                source.startsWith("__", i) -> "__"
                source.startsWith("~~", i) -> "~~"
                c == '*' || c == '_' -> c.toString()
                else -> null
            }
            // Markdown's flanking rule: a marker closes only after a non-space and opens only before
            // one, and '_' inside a word (max_retry_count) is text.
            val before = source.getOrNull(i - 1)
            val after = source.getOrNull(i + (marker?.length ?: 0))
            val inWord = marker?.startsWith("_") == true && before?.isLetterOrDigit() == true && after?.isLetterOrDigit() == true
            if (marker != null && !inWord) {
                // Trace of "*hi*": at index 0 nothing is open and 'h' follows, so open["*"]=0; at
                // index 3 the preceding 'i' lets it close, giving an italic span over output 0..2
                // of "hi".
                val start = if (before != null && !before.isWhitespace()) open.remove(marker) else null
                if (start != null) {
                    val span: Any = when (marker) {
                        "**", "__" -> StyleSpan(Typeface.BOLD)
                        "~~" -> StrikethroughSpan()
                        else -> StyleSpan(Typeface.ITALIC)
                    }
                    out.setSpan(span, start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    i += marker.length; continue
                }
                // An opening marker counts only when a closing one follows.
                if (after != null && !after.isWhitespace() && source.indexOf(marker, i + marker.length) > i + marker.length) {
                    open[marker] = out.length
                    i += marker.length; continue
                }
            }
            // Text, unmatched markers and any character not consumed above are copied one at a
            // time.
            out.append(c)
            i++
        }
        // Callers use hasLinks to decide whether clicks need handling; the table view sets
        // LinkMovementMethod only when it is true.
        return FormattedText(out, hasLinks)
    }

    private class LinkSpan(
        private val target: String,
        @ColorInt private val color: Int,
        private val onLinkClick: (Uri) -> Unit,
    ) : ClickableSpan() {
        override fun onClick(widget: View) = onLinkClick(Uri.parse(target))

        override fun updateDrawState(ds: TextPaint) {
            // Sets only the color and turns off the underline, without ClickableSpan's default
            // link styling.
            ds.color = color
            ds.isUnderlineText = false
        }
    }
}
