/*
 * Normalizes web origins, request paths and path prefixes into canonical strings. Every public
 * method returns the empty string when it rejects its input. normalizeOriginString splits a
 * URL-like string and passes its parts to normalizeOrigin, which lowercases the scheme and host
 * and drops default ports. normalizePath percent-decodes once before resolving dot segments.
 * normalizePathPrefix does no decoding and refuses dot segments outright. The methods share only
 * constants.
 */
package com.obtaren.qwnote.webview.utils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

public final class H5OfflineUrls {

    private static final String SCHEME_SEPARATOR = "://";

    private static final String SCHEME_HTTP = "http";
    private static final String SCHEME_HTTPS = "https";
    private static final int PORT_HTTP = 80;
    private static final int PORT_HTTPS = 443;
    private static final int NO_PORT = -1;
    private static final int MAX_PORT = 65535;

    private static final String CURRENT_SEGMENT = ".";
    private static final String PARENT_SEGMENT = "..";
    private static final char PERCENT = '%';
    private static final int HEX_RADIX = 16;
    private static final int PERCENT_ESCAPE_LENGTH = 2;
    private static final char PATH_SEPARATOR = '/';

    public static final H5OfflineUrls INSTANCE = new H5OfflineUrls();

    private H5OfflineUrls() {}

    public final String normalizeOriginString(String url) {
        String trimmed = StringsKt.trim((CharSequence) url).toString();
        int schemeEnd = trimmed.indexOf(SCHEME_SEPARATOR);
        // A result of -1 means there is no separator, and 0 means the scheme is empty; both are
        // rejected.
        if (schemeEnd <= 0) return "";
        String scheme = trimmed.substring(0, schemeEnd);
        String authority = trimmed.substring(schemeEnd + SCHEME_SEPARATOR.length());
        // Drop trailing path separators.
        int end = authority.length();
        while (end > 0 && authority.charAt(end - 1) == PATH_SEPARATOR) end--;
        authority = authority.substring(0, end);
        if (authority.isEmpty() || authority.indexOf('/') >= 0 || authority.indexOf('@') >= 0) return "";
        int colon = authority.lastIndexOf(':');
        if (colon < 0) return normalizeOrigin(scheme, authority, NO_PORT);
        // The port is the text after the last colon, so "host:" or "host:abc" has no numeric port
        // and is rejected.
        Integer port = StringsKt.toIntOrNull(authority.substring(colon + 1));
        if (port == null) return "";
        return normalizeOrigin(scheme, authority.substring(0, colon), port);
    }

    public final String normalizeOrigin(String scheme, String host, int port) {
        String normalizedScheme = scheme != null
                ? StringsKt.trim((CharSequence) scheme).toString().toLowerCase(Locale.ROOT)
                : "";
        if (!normalizedScheme.equals(SCHEME_HTTP) && !normalizedScheme.equals(SCHEME_HTTPS)) return "";
        String normalizedHost = host != null
                ? StringsKt.trim((CharSequence) host).toString().toLowerCase(Locale.ROOT)
                : "";
        if (!isPlainHost(normalizedHost)) return "";
        // NO_PORT marks an absent port; any other value must lie in 1..65535.
        if (port != NO_PORT && (port < 1 || port > MAX_PORT)) return "";
        int defaultPort = normalizedScheme.equals(SCHEME_HTTPS) ? PORT_HTTPS : PORT_HTTP;
        if (port == NO_PORT || port == defaultPort) {
            return normalizedScheme + SCHEME_SEPARATOR + normalizedHost;
        }
        return normalizedScheme + SCHEME_SEPARATOR + normalizedHost + ":" + port;
    }

    /**
     * Checks only for emptiness, whitespace, slash, '@' and brackets, so bracketed IPv6 literals
     * are rejected.
     */
    private boolean isPlainHost(String host) {
        if (host.isEmpty()) return false;
        for (int i = 0; i < host.length(); i++) {
            char c = host.charAt(i);
            if (CharsKt.isWhitespace(c) || c == '/' || c == '@' || c == '[' || c == ']') return false;
        }
        return true;
    }

    /**
     * Hostile characters are checked after decoding, so an encoded backslash or control character
     * is caught too. Empty and "." segments are dropped, and ".." removes the previous segment:
     * "/a/./b/../c//" gives "/a/c". A ".." with nothing left to remove rejects the path, as in
     * "/..". The result always starts with "/" and has no trailing slash, and a path made only of
     * slashes gives "/".
     */
    public final String normalizePath(String path) {
        if (path == null || path.isEmpty()) return "";
        String decoded = decodeOnce(path);
        if (decoded == null) return "";
        for (int i = 0; i < decoded.length(); i++) {
            if (isPathHostileChar(decoded.charAt(i))) return "";
        }
        List<String> out = new ArrayList<>();
        for (String segment : StringsKt.split(decoded, new char[] {PATH_SEPARATOR}, false, 0)) {
            if (segment.isEmpty() || segment.equals(CURRENT_SEGMENT)) {
                continue;
            }
            if (segment.equals(PARENT_SEGMENT)) {
                if (out.isEmpty()) return "";
                out.remove(out.size() - 1);
                continue;
            }
            out.add(segment);
        }
        return String.valueOf(PATH_SEPARATOR) + String.join(String.valueOf(PATH_SEPARATOR), out);
    }

    private boolean isPathHostileChar(char c) {
        // Covers C0 control characters such as NUL, tab, CR and LF, plus DEL and backslash.
        return c < 0x20 || c == 0x7F || c == '\\';
    }

    /**
     * Prefixes are never decoded, so '%' is refused outright, along with the query and fragment
     * markers.
     */
    private boolean isPrefixHostileChar(char c) {
        return isPathHostileChar(c) || c == '%' || c == '?' || c == '#';
    }

    /**
     * Repeated slashes collapse, but "." and ".." segments reject the prefix instead of being
     * resolved. The result is bounded by slashes on both ends: "app//v1" gives "/app/v1/", and
     * "///" gives "/". Because of the trailing slash, "/app/v10" does not start with "/app/v1/".
     */
    public final String normalizePathPrefix(String pathPrefix) {
        String trimmed = StringsKt.trim((CharSequence) pathPrefix).toString();
        if (trimmed.isEmpty()) return "";
        for (int i = 0; i < trimmed.length(); i++) {
            if (isPrefixHostileChar(trimmed.charAt(i))) return "";
        }
        List<String> segments = new ArrayList<>();
        for (String segment : StringsKt.split(trimmed, new char[] {PATH_SEPARATOR}, false, 0)) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        for (String segment : segments) {
            if (segment.equals(CURRENT_SEGMENT) || segment.equals(PARENT_SEGMENT)) return "";
        }
        if (segments.isEmpty()) {
            return String.valueOf(PATH_SEPARATOR);
        }
        String separator = String.valueOf(PATH_SEPARATOR);
        return separator + String.join(separator, segments) + separator;
    }

    // Percent-decodes the path a single time; returns null on a malformed escape.
    private String decodeOnce(String path) {
        if (path.indexOf(PERCENT) < 0) return path;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(path.length());
        int i = 0;
        while (i < path.length()) {
            char c = path.charAt(i);
            if (c == PERCENT) {
                // Two characters must follow the '%': "%41" passes, while "%4" at the end of the
                // string fails because 0 + 2 >= 2.
                if (i + PERCENT_ESCAPE_LENGTH >= path.length()) return null;
                Integer value = StringsKt.toIntOrNull(
                        path.substring(i + 1, i + 1 + PERCENT_ESCAPE_LENGTH), HEX_RADIX);
                if (value == null) return null;
                bytes.write(value);
                i += 1 + PERCENT_ESCAPE_LENGTH;
            } else {
                byte[] encoded = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                bytes.write(encoded, 0, encoded.length);
                i++;
            }
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
