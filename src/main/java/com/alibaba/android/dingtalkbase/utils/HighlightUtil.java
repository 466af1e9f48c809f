/*
 * Turns search-engine output, in which matched text is wrapped in <red>…</red> tags, into display
 * text. SearchEngineUtils produces the tagged string; the tags are then stripped one at a time,
 * each inner text is collected in order, and the positions of those texts become spans:
 * ForegroundColorSpan in a theme color, or spans made by a caller's HighlightSpanBuilder.
 * removeRedTags does only the stripping, and containsHighlight only tests whether any tag was
 * produced.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.searchengine.utils.SearchEngineUtils;
import com.alibaba.doraemon.Doraemon;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.annotation.NonNull;
import unnamed.StringConcatUtils;
import unnamed.StringUtils2;

public class HighlightUtil {
    public static final int DEFAULT_LENGTH = 40;
    //搜索sdk抽取的summary高亮显示
    public static final String RED_TAG_REGEX = "<red>(.+?)</red>";
    /**
     * The reluctant .+? makes each match stop at the nearest closing tag, so two tags in one
     * string give two matches instead of one spanning both.
     */
    public static final Pattern RED_TAG_PATTERN = Pattern.compile(RED_TAG_REGEX);

    public static boolean containsHighlight(String content, String kw) {
        // Exceptions from SearchEngineUtils are not caught here; an empty or null result counts as
        // no highlight.
        String newContent = highlightAbstractTextWithLength(content, kw, DEFAULT_LENGTH);
        if (!TextUtils.isEmpty(newContent)) {
            return RED_TAG_PATTERN.matcher(newContent).find();
        }
        return false;
    }

    public static String removeRedTags(String content) {
        if (!TextUtils.isEmpty(content)) {
            // The matcher walks the original string while content is rewritten; replaceFirst
            // always hits the first tag still left, so both advance in step. Example:
            // a<red>b</red>c<red>d</red> becomes abc<red>d</red>, then abcd.
            Matcher m = RED_TAG_PATTERN.matcher(content);
            String str;
            while(m.find()) {
                str = m.group(1);
                if (TextUtils.isEmpty(str)) {
                    str = "";
                } else {
                    if (str.charAt(str.length() -1) == '\\') {
                        str = StringUtils2.trimEnds(str, 1, 0);
                    }
                }
                // quoteReplacement keeps $ and \ in the tagged text literal; without it
                // replaceFirst would read them as group references or escapes and could throw.
                content = content.replaceFirst(RED_TAG_REGEX, Matcher.quoteReplacement(str));
            }
        }
        return content;
    }

    public static CharSequence highlightAbstract(Context tc, String content, String kw) {
        return highlightAbstractWithLength(tc, content, kw, DEFAULT_LENGTH);
    }

    public static CharSequence highlightAbstractWithLength(Context tc, String content, String kw, int length) {
        if (!TextUtils.isEmpty(content)) {
            // If the search engine call fails, content stays as given, and the raw text, including
            // any tags already in it, still goes through applyThemeHighlight.
            try {
                content = SearchEngineUtils.highlightAbstract(content, kw, length);
            } catch (Throwable t) {
            }
            return applyThemeHighlight(tc, content);
        } else {
            return "";
        }
    }

    public static String highlightAbstractText(String content, String kw) {
        return  highlightAbstractTextWithLength(content, kw, DEFAULT_LENGTH);
    }

    public static String highlightAbstractTextWithLength(String content, String kw, int length) {
        return SearchEngineUtils.highlightAbstract(content, kw, length);
    }

    public static CharSequence applyHighlightSpans(CharSequence contentText, @NonNull HighlightSpanBuilder builder, String kw) {
        return applyFtuHighlightSpans(contentText, kw, builder, DEFAULT_LENGTH);
    }

    public static CharSequence applyFtuHighlightSpans(CharSequence contentText, String kw, @NonNull HighlightSpanBuilder builder, int length) {
        if (!TextUtils.isEmpty(contentText) && !TextUtils.isEmpty(kw)) {
            // Both text and kw must be non-empty; otherwise, and when ftuHighlight yields nothing,
            // contentText comes back unchanged with no spans.
            String summaryHighlightedString = SearchEngineUtils.ftuHighlight(kw, contentText instanceof String ? (String)contentText : contentText.toString(), length);
            if (!TextUtils.isEmpty(summaryHighlightedString)) {

                // get highlighted content,replace red Tag and get raw spans
                Matcher m = RED_TAG_PATTERN.matcher(summaryHighlightedString);
                String str;
                ArrayList<String> search_kw = new ArrayList<>();
                while (m.find()) {
                    str = m.group(1);
                    if (TextUtils.isEmpty(str)) {
                        str = "";
                    } else {
                        // Text ending in a backslash is shortened with StringUtils2.trimEnds(str,
                        // 1, 0) and collected only if something remains; the tag is still replaced
                        // with the shortened text.
                        if (str.charAt(str.length() - 1) == '\\') {
                            str = StringUtils2.trimEnds(str, 1, 0);
                            if (!TextUtils.isEmpty(str)) {
                                search_kw.add(str);
                            }
                        } else {
                            search_kw.add(str);
                        }
                    }
                    try {
                        str = Matcher.quoteReplacement(str);
                        summaryHighlightedString = summaryHighlightedString.replaceFirst(RED_TAG_REGEX, str);
                    } catch (Exception e) {
                        TraceUtils.trace("dingtalkbase", null,
                            StringUtils.concat2("summaryHighlightedString:kw=", str, StringConcatUtils.concat(",txt=",summaryHighlightedString),",e=",e.getMessage()));
                        // When Doraemon.getRunningMode() returns 1 the failure is rethrown after
                        // tracing; otherwise that tag stays in place and the loop continues.
                        if (Doraemon.getRunningMode() == 1) {
                            throw e;
                        }
                    }
                }

                // Spans are set on a copy of contentText, while positions are looked up in the
                // stripped summary string.
                Spannable ss = new SpannableStringBuilder(contentText);

                int startIndex = 0;
                // startIndex is a cursor, so repeated keywords map to successive occurrences.
                // Example: stripped text foo bar foo with keywords [foo, foo] gives spans [0,3)
                // and [8,11). A keyword not found yields -1, setSpan rejects that range, and the
                // exception is printed before the loop goes on.
                for (String kwx : search_kw) {
                    startIndex = summaryHighlightedString.indexOf(kwx, startIndex);
                    // A new span per keyword is needed, because setSpan with an object already
                    // attached moves it instead of adding another.
                    Object spanObj = builder.createSpan();
                    try {
                        ss.setSpan(spanObj, startIndex, startIndex + kwx.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startIndex += kwx.length();
                }
                return ss;
            }
        }
        return contentText;
    }

    public static CharSequence applyThemeHighlight(Context tc, String contentText) {
        int hlClr = 0;
        if (tc != null && tc.getResources() != null) {
            // With usable resources, BaseGrayUtil.isOrangeHighlightEnabled picks between two color
            // resources; with no Context or resources a fixed parsed color is used.
            if (BaseGrayUtil.isOrangeHighlightEnabled()) {
                hlClr = tc.getResources().getColor(R.color.ui_common_orange1_color);
            } else {
                hlClr = tc.getResources().getColor(R.color.ui_common_theme_text_color);
            }
        } else {
            hlClr = Color.parseColor("#3296FA");
        }
        return applyHighlightColor(contentText, hlClr);
    }

    public static CharSequence applyHighlightColor(String contentText, int hlClr) {
        if (!TextUtils.isEmpty(contentText)) {
            // Same stripping as applyFtuHighlightSpans, but here offsets are found in, and applied
            // to, the same stripped string. Example: <red>ab</red>-<red>ab</red> becomes ab-ab
            // with spans [0,2) and [3,5).
            Matcher m = RED_TAG_PATTERN.matcher(contentText);
            String str;
            ArrayList<String> search_kw = new ArrayList<>();
            while(m.find()) {
                str = m.group(1);
                if (TextUtils.isEmpty(str)) {
                    str = "";
                } else {
                    if (str.charAt(str.length() -1) == '\\') {
                        str = StringUtils2.trimEnds(str, 1, 0);
                        if (!TextUtils.isEmpty(str)) {
                            search_kw.add(str);
                        }
                    } else {
                        search_kw.add(str);
                    }
                }
                try {
                    str = Matcher.quoteReplacement(str);
                    contentText = contentText.replaceFirst(RED_TAG_REGEX,str);
                } catch (Exception e) {
                    TraceUtils.trace("dingtalkbase", null,
                            StringUtils.concat2("summaryHighlightedString:kw=", str, StringConcatUtils.concat(",txt=",contentText),",e=",e.getMessage()));
                    if (Doraemon.getRunningMode() == 1) {
                        throw e;
                    }
                }
            }

            Spannable ss = new SpannableStringBuilder(contentText);

            int startIndex = 0;
            ForegroundColorSpan colorSpan = null;
            for (String kwx : search_kw) {
                startIndex = contentText.indexOf(kwx, startIndex);
                // One ForegroundColorSpan per range, all in the same color; reusing one instance
                // would leave only the last range colored.
                colorSpan = new ForegroundColorSpan(hlClr);
                try {
                    ss.setSpan(colorSpan, startIndex, startIndex + kwx.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startIndex += kwx.length();
            }
            return ss;
        } else {
            return "";
        }
    }

    /**
     * createSpan is called once per highlighted keyword in applyFtuHighlightSpans and should
     * return a new object each time.
     */
    public abstract static class HighlightSpanBuilder {
        public abstract Object createSpan();
    }
}
