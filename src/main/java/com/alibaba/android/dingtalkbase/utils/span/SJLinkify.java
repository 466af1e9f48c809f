package com.alibaba.android.dingtalkbase.utils.span;

import android.text.util.Linkify;
import android.widget.TextView;

import java.util.regex.Matcher;

/**
 * Link detection of the base module: the filters its link scanners take, the URL a match gives,
 * and linkifying a TextView through the platform's {@link Linkify} (same mask bits).
 */
public class SJLinkify {

    /** Decides whether a match between start and end becomes a link. */
    public interface MatchFilter {
        boolean acceptMatch(CharSequence s, int start, int end);
    }

    /** Rewrites the URL of a match. */
    public interface Transformer {
        String transformUrl(Matcher match, String url);
    }

    public static boolean addLinks(TextView textView, int mask) {
        return Linkify.addLinks(textView, mask);
    }

    /**
     * The transformed URL; a scheme from prefixes found at its start (any case) is written as
     * given there, and with no such scheme the first prefix is put in front.
     */
    public static String transformMatch(String url, String[] prefixes, Matcher matcher, Transformer transformer) {
        if (transformer != null) {
            url = transformer.transformUrl(matcher, url);
        }
        if (url == null || prefixes == null || prefixes.length == 0) {
            return url;
        }
        for (String prefix : prefixes) {
            if (url.regionMatches(true, 0, prefix, 0, prefix.length())) {
                return prefix + url.substring(prefix.length());
            }
        }
        return prefixes[0] + url;
    }
}
