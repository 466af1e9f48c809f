package com.alibaba.android.dingtalkbase.widgets;

/**
 * Text rules shared by the watermarks and the emoticon-safe name abbreviation: which chars stand on
 * their own when cut from a text, and the watermark text with the chars that can't be drawn alone
 * taken out.
 */
public final class WaterMarkHelper {

    private WaterMarkHelper() {
    }

    /**
     * Chars that only make sense beside another one: the halves of a surrogate pair (emoji and
     * other supplementary chars), the zero-width joiner and the variation selectors.
     */
    public static boolean isExcludedChar(char c) {
        return Character.isSurrogate(c) || c == '\u200D' || (c >= '\uFE00' && c <= '\uFE0F');
    }

    /** Letters (any script) and digits. */
    public static boolean isAcceptedChar(char c) {
        return Character.isLetterOrDigit(c);
    }

    /**
     * The text with whitespace and excluded chars removed; null gives "". For example, "Li Lei 😀"
     * gives "LiLei".
     */
    public static String formatWatermarkText(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!Character.isWhitespace(c) && !isExcludedChar(c)) {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /** A name of the watermark's list, formatted as the single watermark text is. */
    public static String formatText(String name) {
        return formatWatermarkText(name);
    }
}
