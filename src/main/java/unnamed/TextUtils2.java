/*
 * Code-point-aware string helpers. takeCodePoints, takeLastCodePoints and countCodePoints step
 * through the text with charWidthAt, which treats a valid surrogate pair as one unit of width 2 so
 * it is never split. Range checks classify single characters or the first code point. Removal
 * helpers rebuild the string and drop each character found in a fixed set. Several methods only
 * delegate to a sibling under another name, so both names behave the same.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.text.StringsKt;

public final class TextUtils2 {
    // 分隔符集合，用于识别常见连接符号
    @NonNull
    public static final String SEPARATORS = "·&-—:~/.·";
    // 空白字符集合，覆盖常规换行与空格
    @NonNull
    public static final String WHITESPACE = "\n\t\r ";
    // 中文/全角标点集合，包含中英文常用符号
    @NonNull
    public static final String FULLWIDTH_PUNCTUATION = "！“”「」（）：；？【】";
    // ASCII 标点集合，对应英文常见符号
    @NonNull
    public static final String ASCII_PUNCTUATION = "!\"#$%&'()*+,-./:<=>?@[\\]^_`{|}~";
    // 全量标点集合：全角 + ASCII + 常用分隔符
    @NonNull
    public static final String ALL_PUNCTUATION = "！“”「」（）：；？【】!\"#$%&'()*+,-./:<=>?@[\\]^_`{|}~·&-—:~/.·";

    public static final String stripPunctuation(String text) {
        return removePunctuation(text);
    }

    public static final String truncateCodePoints(String text, int count) {
        return takeCodePoints(text, count);
    }

    // 字符串取前 count 个码点，保证 Emoji/代理对不被截断，返回截取后的字符串
    public static final String takeCodePoints(String text, int count) {
        // A negative count also yields an empty string, because the loop condition fails at once.
        if (count == 0) {
            return "";
        }

        int len = 0;
        int index = 0;

        // Each pass consumes one code point. Example: 'a', a surrogate pair, then 'b' with count
        // 2: index goes 0, 1, 3, and the result keeps the pair whole.
        for(; index < text.length() && len < count; ++len) {
            index += charWidthAt(text, index, false);
        }

        return text.substring(0, index);
    }

    // 计算指定位置字符占用的“码点宽度”（1 或 2），用于正确处理 Emoji/代理对
    public static final int charWidthAt(String text, int index, boolean reverse) {
        char c1;
        Character ch;
        // Forward mode returns 1 or 2 and reverse mode -1 or -2, so callers add the result to move
        // the index; a lone surrogate counts as width 1.
        if (!reverse) {
            c1 = text.charAt(index);
            // getOrNull gives null past the end, so a high surrogate as the last char counts
            // alone.
            ch = StringsKt.getOrNull(text, index + 1);
            if (ch != null && Character.isHighSurrogate(c1) && Character.isLowSurrogate(ch)) {
                return 2;
            }

            return 1;
        } else {
            c1 = text.charAt(index);
            // At index 0 the previous position is out of range and getOrNull gives null, so the
            // char counts alone.
            ch = StringsKt.getOrNull(text, index - 1);
            if (ch != null && Character.isHighSurrogate(ch) && Character.isLowSurrogate(c1)) {
                return -2;
            }

            return -1;
        }
    }

    public static final boolean isCjk(char ch) {
        return isCjkIdeograph(ch);
    }

    // 判断字符是否为中日韩表意文字（大致范围 U+4E00~U+9FAF）
    public static final boolean isCjkIdeograph(char ch) {
        return '一' <= ch && ch < '龰';
    }

    // 判断字符串是否以常见 Emoji 起始，基于码点范围快速判定
    public static final boolean isEmoji(String text) {
        return startsWithEmoji(text);
    }

    // 判断字符串开头是否为 Emoji，基于码点范围简单匹配
    public static final boolean startsWithEmoji(String text) {
        // An empty string throws from codePointAt. A leading surrogate pair is read as one code
        // point, which is how the ranges above the char range can match.
        int codePoint = text.codePointAt(0);
        return 128512 <= codePoint && codePoint < 128592
                || 127744 <= codePoint && codePoint < 128512
                || 128640 <= codePoint && codePoint < 128768
                || 129280 <= codePoint && codePoint < 129536
                || 8448 <= codePoint && codePoint < 10240
                || 11013 <= codePoint && codePoint < 11016
                || 10548 <= codePoint && codePoint < 10550
                || 12951 <= codePoint && codePoint < 12954
                || codePoint == 169
                || codePoint == 174
                || codePoint == 12349
                || codePoint == 12336
                || codePoint == 11093
                || codePoint == 11036
                || codePoint == 11035
                || codePoint == 11088;
    }

    // 判断是否为拉丁字母（大小写范围），不包含数字
    public static final boolean isAsciiLetter(char ch) {
        return isLatin(ch);
    }

    // 判断字符是否为日文假名（平假名/片假名/半角片假名）
    public static final boolean isKana(char ch) {
        return isJapaneseChar(ch);
    }

    // 判断字符是否为拉丁字母（A-Z/a-z）
    public static final boolean isLatin(char ch) {
        // The exclusive bounds '[' and '{' are the characters right after 'Z' and 'z'.
        return 'A' <= ch && ch < '[' || 'a' <= ch && ch < '{';
    }

    // 判断字符是否为日文假名范围
    public static final boolean isJapaneseChar(char ch) {
        // The first two ranges meet end to end and form one span; the third is separate.
        return '\u3040' <= ch && ch < '\u30a0' || '\u30a0' <= ch && ch < '\u3100' || '\uff65' <= ch && ch < '\uffa0';
    }

    public static final String truncateLastCodePoints(String text, int count) {
        return takeLastCodePoints(text, count);
    }

    // 字符串取尾部 count 个码点，保证 Emoji/代理对不被截断，返回截取后的字符串
    public static final String takeLastCodePoints(String text, int count) {
        if (count == 0) {
            return "";
        } else {
            int end = text.length();

            // Walks back from the end, adding -1 or -2 per step. Example: 'ab' plus a surrogate
            // pair, count 1: end starts at 4, the low surrogate at index 3 follows a high one, so
            // -2 moves end to 2 and the pair is returned whole.
            for(int len = 0; end > 0 && len < count; ++len) {
                end += charWidthAt(text, end - 1, true);
            }

            return text.substring(end, text.length());
        }
    }

    public static final int codePointLength(String text) {
        return countCodePoints(text);
    }

    // 计算码点数量（处理代理对）
    public static final int countCodePoints(String text) {
        int index = 0;

        int len;
        int endIndex;
        for(len = 0; index < text.length(); ++len) {
            // Adds one per step whatever the width, so a pair advances the index by 2 but the
            // count by 1; an empty string gives 0.
            endIndex = index + charWidthAt(text, index, false);
            index = endIndex;
        }

        return len;
    }

    // 移除所有空白字符（空格、换行、制表符）
    public static final String removeWhitespace(String text) {
        try {
            StringBuilder builder = new StringBuilder();
            for(int index = 0; index < text.length(); ++index) {
                char character = text.charAt(index);
                // The literal equals WHITESPACE, so editing the constant does not change this
                // filter.
                if (!StringsKt.contains("\n\t\r ", character, false)) {
                    builder.append(character);
                }
            }

            return builder.toString();
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves unchanged through rethrowUnchecked.
            throw rethrowUnchecked(thrown);
        }
    }

    public static final String stripWhitespace(String text) {
        return removeWhitespace(text);
    }

    // 移除全部标点（ASCII/全角/分隔符），用于统计字数或归一化
    public static final String removePunctuation(String text) {
        try {
            StringBuilder builder = new StringBuilder();
            for(int index = 0; index < text.length(); ++index) {
                char character = text.charAt(index);
                // The literal equals ALL_PUNCTUATION, so editing the constant does not change this
                // filter.
                if (!StringsKt.contains("！“”「」（）：；？【】!\"#$%&'()*+,-./:<=>?@[\\]^_`{|}~·&-—:~/.·", character, false)) {
                    builder.append(character);
                }
            }

            return builder.toString();
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // 以非受检方式重新抛出任意异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
        // return type only lets callers write throw, and nothing is ever returned.
        throw (T) thrown;
    }
}
