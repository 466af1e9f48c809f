/*
 * Adds links to a TextView through SJLinkify and optionally installs the enhanced movement method.
 * It can also shorten long text without cutting through a URLSpan: truncateAtLink moves the cut to
 * a link's end when the link straddles it, then sets the shortened text and the plain
 * LinkMovementMethod.
 */
package com.alibaba.android.dingtalkbase.utils.span;

import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

public class RimetTextUtils {

    public static void linkify(TextView textView, int mask) {
        linkifyAndSetMovement(textView, mask, true);
    }

    public static void linkifyDefault(TextView textView) {
        linkify(textView, true);
    }

    public static void linkify(TextView textView, boolean setDefaultMovementMethod) {
        // Passes mask 1 to SJLinkify.addLinks.
        linkifyAndSetMovement(textView, 1, setDefaultMovementMethod);
    }

    /**
     * @param textView       需要设置链接的TextView
     * @param mask           匹配模式
     * @param needMovement   是否需要移动的方法
     */
    public static void linkifyAndSetMovement(TextView textView, int mask, boolean needMovement) {
        SJLinkify.addLinks(textView, mask);
        if (needMovement) {
            textView.setMovementMethod(LinkMovementMethodEnhance.getInstance());
        }
    }

    /**
     * Returns false and leaves the view alone when threshold is not positive or the text is no
     * longer than it. Links are scanned in getSpans order: one starting past the threshold stops
     * the scan, and the first one ending at or past it moves the cut to its end. For example,
     * threshold 10 with a link at 8..15 cuts at 15.
     */
    public static boolean truncateAtLink(TextView textView, int threshold) {
        if (threshold <= 0) {
            return false;
        }

        int textLen;
        if (textView == null) {
            textLen = 0;
        } else {
            textLen = textView.length();
        }

        if (textLen <= threshold) {
            return false;
        }

        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            Spanned spanned = (Spannable) textView.getText();
            URLSpan[] spans = spanned.getSpans(0, textLen, URLSpan.class);
            if (spans != null && spans.length > 0) {
                // 截断位置落在链接中时，延伸到链接末尾
                for (URLSpan span : spans) {
                    int spanStart = spanned.getSpanStart(span);
                    int spanEnd = spanned.getSpanEnd(span);
                    if (spanStart > threshold)
                        break;
                    if (spanEnd >= threshold) {
                        threshold = spanEnd;
                        break;
                    }
                }
            }
        }

        // For Spanned text, subSequence keeps the spans inside 0..threshold.
        CharSequence maxCharText = text.subSequence(0, threshold);
        textView.setText(maxCharText);
        // Replaces any movement method set earlier, including the enhanced one installed by
        // linkify.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return true;
    }
}
