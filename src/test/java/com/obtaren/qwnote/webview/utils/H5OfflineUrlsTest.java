/*
 * Checks H5OfflineUrls' normalisation of origins, paths and path prefixes on accepted and refused
 * inputs; an empty string means refused.
 */
package com.obtaren.qwnote.webview.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The offline web package matches a request to a packaged resource by its normalised origin and path. */
public class H5OfflineUrlsTest {

    private final H5OfflineUrls urls = H5OfflineUrls.INSTANCE;

    @Test
    public void originsKeepOnlyWebSchemesAndDropTheirDefaultPort() {
        // Surrounding spaces, upper case, the default https port 443 and the trailing slash are
        // all dropped.
        assertEquals("https://example.com", urls.normalizeOriginString(" HTTPS://Example.COM:443/ "));
        assertEquals("http://example.com:8080", urls.normalizeOriginString("http://example.com:8080"));
        assertEquals("", urls.normalizeOriginString("ftp://example.com"));
        // An origin with user info is refused.
        assertEquals("", urls.normalizeOriginString("https://user@example.com"));
        // 70000 is above 65535, the largest port.
        assertEquals("", urls.normalizeOriginString("https://example.com:70000"));
    }

    @Test
    public void pathsAreResolvedSegmentBySegmentAndMayNotClimbAboveTheRoot() {
        // "." and empty segments are dropped, and "lib/.." cancels out.
        assertEquals("/app/js/main.js", urls.normalizePath("/app/./lib/../js//main.js"));
        assertEquals("/app/a b.css", urls.normalizePath("/app/a%20b.css"));
        // Two ".." segments from /app would rise above the root, so the whole path is refused.
        assertEquals("", urls.normalizePath("/app/../../etc/passwd"));
        // %zz is not a valid percent escape.
        assertEquals("", urls.normalizePath("/app/%zz"));
        // The prefix is trimmed, its double slash is collapsed, and it gains a leading and a
        // trailing slash.
        assertEquals("/static/app/", urls.normalizePathPrefix(" static//app "));
        assertEquals("", urls.normalizePathPrefix("/static/../app"));
    }
}
