/*
 * toHtml splits the plain text at each newline and hands each line to writeLine. writeLine cuts
 * the line into runs at every span boundary and wraps each run in the tags of its spans. escape is
 * applied to run text and to attribute values.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.QuoteSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

/**
 * Writes a note's styled text as HTML (NoteEditText.getHtml): the text is one paragraph, its lines
 * joined by br; a quoted line is a blockquote; bold, italic, underline and strike-through are
 * strong, em, u and strike around each run they cover; a link is an a, a picture (UriImageSpan)
 * an img of its uri. Each run gets its own tags, so adjacent runs repeat them (the caller merges
 * those); text is escaped.
 */
public final class HtmlSerializer {
    private HtmlSerializer() {
    }

    public static String toHtml(Spanned text) {
        StringBuilder out = new StringBuilder("<p>");
        int lineStart = 0;
        int length = text.length();
        String plain = text.toString();
        // Using <= keeps a last empty line after a trailing newline: for "a\n" (length 2) the
        // second pass has lineStart 2, writes a br and an empty line, and gives "<p>a<br></p>".
        // Empty text gives "<p></p>".
        while (lineStart <= length) {
            int lineEnd = plain.indexOf('\n', lineStart);
            if (lineEnd < 0) {
                lineEnd = length;
            }
            if (lineStart > 0) {
                out.append("<br>");
            }
            // A line counts as quoted when any QuoteSpan overlaps it, so the whole line goes into
            // the blockquote even if the span covers only part of it.
            boolean quoted = text.getSpans(lineStart, lineEnd, QuoteSpan.class).length > 0;
            if (quoted) {
                out.append("<blockquote>");
            }
            writeLine(text, lineStart, lineEnd, out);
            if (quoted) {
                out.append("</blockquote>");
            }
            // Steps past the newline itself, which is never written; the br stands in for it.
            lineStart = lineEnd + 1;
        }
        return out.append("</p>").toString();
    }

    private static void writeLine(Spanned text, int start, int end, StringBuilder out) {
        int next;
        for (int i = start; i < end; i = next) {
            // Splitting at transitions of any span type gives runs whose set of spans stays the
            // same throughout the run.
            next = text.nextSpanTransition(i, end, Object.class);
            UriImageSpan[] images = text.getSpans(i, next, UriImageSpan.class);
            if (images.length > 0) {
                if (images[0].getUri() != null) {
                    out.append("<img src=\"").append(escape(images[0].getUri().toString())).append("\">");
                }
                // A run under a picture writes only its img, or nothing when the uri is null, and
                // drops the run's own characters; continue still moves i to next.
                continue;
            }
            CharacterStyle[] styles = text.getSpans(i, next, CharacterStyle.class);
            // Closing tags are prepended, so they close in reverse of the order they were opened:
            // a bold-italic span opens <strong><em> and closes </em></strong>.
            StringBuilder close = new StringBuilder();
            for (CharacterStyle style : styles) {
                String tag = null;
                if (style instanceof StyleSpan) {
                    int face = ((StyleSpan) style).getStyle();
                    if ((face & Typeface.BOLD) != 0) {
                        out.append("<strong>");
                        close.insert(0, "</strong>");
                    }
                    if ((face & Typeface.ITALIC) != 0) {
                        out.append("<em>");
                        close.insert(0, "</em>");
                    }
                } else if (style instanceof UnderlineSpan) {
                    tag = "u";
                } else if (style instanceof StrikethroughSpan) {
                    tag = "strike";
                } else if (style instanceof URLSpan) {
                    out.append("<a href=\"").append(escape(((URLSpan) style).getURL())).append("\">");
                    close.insert(0, "</a>");
                }
                if (tag != null) {
                    out.append('<').append(tag).append('>');
                    close.insert(0, "</" + tag + ">");
                }
            }
            out.append(escape(text.subSequence(i, next).toString()));
            out.append(close);
        }
    }

    private static String escape(String value) {
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
