/*
 * Stand-in for the Doraemon framework's HttpHeaderParser (the maker's in-house Android library, not
 * served; its request layer follows Volley): reads a cached response's headers into its cache
 * entry - the ETag, the server date, and how long it stays fresh (Cache-Control max-age, with
 * stale-while-revalidate unless it must revalidate, or Expires against Date). "no-cache" and
 * "no-store" give no entry. Entries the framework stored itself carry only their length; with no
 * freshness header at all an entry never expires.
 */
package com.alibaba.doraemon.impl.request;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class HttpHeaderParser {
    private HttpHeaderParser() {
    }

    public static Cache.Entry parseCacheHeaders(Map<String, String> headers) {
        if (headers == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        long serverDate = parseDate(header(headers, "Date"));
        long serverExpires = parseDate(header(headers, "Expires"));
        String cacheControl = header(headers, "Cache-Control");

        long softExpire;
        long finalExpire;
        if (cacheControl != null) {
            long maxAge = 0;
            long staleWhileRevalidate = 0;
            boolean mustRevalidate = false;
            for (String token : cacheControl.split(",")) {
                token = token.trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                } else if (token.startsWith("max-age=")) {
                    maxAge = parseSeconds(token.substring("max-age=".length()));
                } else if (token.startsWith("stale-while-revalidate=")) {
                    staleWhileRevalidate = parseSeconds(token.substring("stale-while-revalidate=".length()));
                } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                    mustRevalidate = true;
                }
            }
            softExpire = now + maxAge * 1000;
            finalExpire = mustRevalidate ? softExpire : softExpire + staleWhileRevalidate * 1000;
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            softExpire = now + (serverExpires - serverDate);
            finalExpire = softExpire;
        } else {
            softExpire = Long.MAX_VALUE;
            finalExpire = Long.MAX_VALUE;
        }

        Cache.Entry entry = new Cache.Entry();
        entry.etag = header(headers, "ETag");
        entry.serverDate = serverDate;
        entry.softTtl = softExpire;
        entry.ttl = finalExpire;
        return entry;
    }

    /** Header names are matched without regard to case. */
    private static String header(Map<String, String> headers, String name) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (name.equalsIgnoreCase(header.getKey())) {
                return header.getValue();
            }
        }
        return null;
    }

    private static long parseSeconds(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An RFC 1123 date in milliseconds, or 0 when there is none or it does not parse. */
    private static long parseDate(String value) {
        if (value == null) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(value).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
