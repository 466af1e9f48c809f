package com.alibaba.android.searchengine.utils;

import android.icu.text.Transliterator;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The search engine's text helpers that HighlightUtil and StringUtils call: keyword highlighting
 * with <red>...</red> tags (the marks HighlightUtil turns into spans) and a summary of at most
 * {@code length} characters around the first match; pinyin for Chinese text.
 */
public final class SearchEngineUtils {

    private static final String RED_START = "<red>";
    private static final String RED_END = "</red>";

    private static Transliterator pinyin;

    private SearchEngineUtils() {
    }

    /**
     * The content, cut to {@code length} characters around the first case-insensitive match of
     * kw, with every match inside tagged. No match: the content unchanged.
     */
    public static String highlightAbstract(String content, String kw, int length) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(kw)) {
            return content;
        }
        String lower = content.toLowerCase(Locale.ROOT);
        String key = kw.toLowerCase(Locale.ROOT);
        int first = lower.indexOf(key);
        if (first < 0) {
            return content;
        }
        int start = 0;
        int end = content.length();
        if (length > 0 && end > length) {
            // The match is kept whole, with the rest of the room split before and after it.
            start = Math.max(0, Math.min(first - Math.max(0, length - key.length()) / 2, end - length));
            end = Math.min(end, start + Math.max(length, key.length()));
        }
        StringBuilder out = new StringBuilder();
        int at = start;
        int hit = first;
        while (hit >= 0 && hit + key.length() <= end) {
            out.append(content, at, hit).append(RED_START)
                    .append(content, hit, hit + key.length()).append(RED_END);
            at = hit + key.length();
            hit = lower.indexOf(key, at);
        }
        out.append(content, at, end);
        return out.toString();
    }

    /** The full-text search's summary: the same tagging and cut as highlightAbstract. */
    public static String ftuHighlight(String kw, String content, int length) {
        return highlightAbstract(content, kw, length);
    }

    /**
     * The text in lower-case pinyin without tone marks or spaces; other characters as they are.
     * Before API 29 (no ICU transliterator) the text is returned unchanged.
     */
    public static synchronized String convert2Pinyin(String text) {
        if (TextUtils.isEmpty(text) || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return text;
        }
        if (pinyin == null) {
            pinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return pinyin.transliterate(text).replace(" ", "");
    }
}
