/*
 * Text layout helpers: joining two strings on one line or two depending on their measured width,
 * and truncating text to a line limit with an ellipsis and a clickable suffix. Width checks use a
 * fresh Paint at the given sizes, while truncation lays the text out with a StaticLayout using the
 * TextView's own paint.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.graphics.Paint;
import android.text.Layout;
import android.text.ParcelableSpan;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.widget.TextView;

public class TextViewUtil {
    /**
     * True only when both strings are non-empty and their widths, each measured at its own text
     * size, add up to more than maxWidth; e.g. widths 60 and 50 with maxWidth 100 give true.
     */
    public static boolean isTextTooWide(String first, String second, float firstTextSize, float secondTextSize, int maxWidth) {
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) {
            return false;
        }
        Paint paint = new Paint();
        paint.setTextSize(firstTextSize);
        float measureText = paint.measureText(first);
        paint.setTextSize(secondTextSize);
        if (measureText + paint.measureText(second) > ((float) maxWidth)) {
            return true;
        }
        return false;
    }

    /**
     * Empty inputs short-circuit to the other string, or to an empty string; otherwise a newline
     * goes between the two only when isTextTooWide says they don't fit.
     */
    public static String joinTexts(String first, String second, float firstTextSize, float secondTextSize, int maxWidth) {
        if (TextUtils.isEmpty(first) && TextUtils.isEmpty(second)) {
            return "";
        }
        if (TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
            return second;
        }
        if (!TextUtils.isEmpty(first) && TextUtils.isEmpty(second)) {
            return first;
        }
        if (isTextTooWide(first, second, firstTextSize, secondTextSize, maxWidth)) {
            return StringUtils.concat(first, "\n", second);
        }
        return StringUtils.concat(first, second);
    }

    public static CharSequence ellipsizeText(TextView textView, int width, CharSequence text, float spacingMult, float spacingAdd, int maxLines, CharSequence ellipsis, CharSequence suffix, ClickableSpan suffixSpan) {
        SpannableStringBuilder spannableStringBuilder;
        // Invalid arguments yield an empty string rather than the original text.
        if (textView == null || TextUtils.isEmpty(text) || spacingMult < 0.0f || spacingAdd < 0.0f || width < 0 || maxLines <= 0) {
            return "";
        }
        Layout layout = new StaticLayout(text, textView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, spacingMult, spacingAdd, false);
        // Text that fits in maxLines is returned as is, keeping its spans.
        if (layout.getLineCount() <= maxLines) {
            return text;
        }
        // Leave room for the ellipsis and the optional suffix at the end of the last visible line
        int lineEnd = (layout.getLineEnd(maxLines - 1) - ellipsis.length()) - (TextUtils.isEmpty(suffix) ? 0 : suffix.length());
        // Example: the last visible line ends at 50, with a 1-char ellipsis and a 4-char suffix,
        // giving lineEnd 45. If trimming leaves nothing or cuts nothing, the original text is
        // returned.
        if (lineEnd <= 0 || lineEnd >= text.length()) {
            return text;
        }
        if (text instanceof Spannable) {
            spannableStringBuilder = new SpannableStringBuilder();
            Spanned spanned = (Spannable) text;
            ParcelableSpan[] spans = spanned.getSpans(0, text.length(), ParcelableSpan.class);
            if (spans != null) {
                int copiedEnd = 0;
                // Spans are copied in the order getSpans returns them. Text is appended up to each
                // span's end and the span is reattached at its original offsets; copying stops at
                // the first span ending past lineEnd or not past the text already copied.
                for (ParcelableSpan parcelableSpan : spans) {
                    int spanStart = spanned.getSpanStart(parcelableSpan);
                    int spanEnd = spanned.getSpanEnd(parcelableSpan);
                    if (copiedEnd < 0 || copiedEnd >= spanEnd || spanEnd > lineEnd) {
                        break;
                    }
                    spannableStringBuilder.append(text.subSequence(copiedEnd, spanEnd));
                    spannableStringBuilder.setSpan(parcelableSpan, spanStart, spanEnd, spanned.getSpanFlags(parcelableSpan));
                    copiedEnd = spanEnd;
                }
                // Plain text left between the last copied span and lineEnd is appended without
                // spans.
                if (copiedEnd >= 0 && copiedEnd < lineEnd) {
                    spannableStringBuilder.append(text.subSequence(copiedEnd, lineEnd));
                }
            } else {
                spannableStringBuilder = new SpannableStringBuilder(text.subSequence(0, lineEnd));
            }
        } else {
            spannableStringBuilder = new SpannableStringBuilder(text.subSequence(0, lineEnd));
        }
        // The ellipsis always follows the cut text, and must be non-null because its length is
        // read when computing lineEnd.
        spannableStringBuilder.append(ellipsis);
        if (!TextUtils.isEmpty(suffix)) {
            spannableStringBuilder.append(suffix);
            // The click span covers only the suffix
            // characters.
            spannableStringBuilder.setSpan(suffixSpan, spannableStringBuilder.length() - suffix.length(), spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }
}
