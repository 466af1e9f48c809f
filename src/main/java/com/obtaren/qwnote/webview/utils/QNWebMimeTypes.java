/*
 * Maps a file path to a QNWebMimeType by looking up its lowercased extension in a fixed table.
 * Text formats carry the "utf-8" charset, and binary formats such as images, fonts, wasm, audio
 * and pdf carry none. of never returns null: an extension missing from the table falls back to
 * application/octet-stream with no charset. isKnown reports whether the table has an entry for the
 * extension.
 */
package com.obtaren.qwnote.webview.utils;

import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class QNWebMimeTypes {

    private static final char EXTENSION_SEPARATOR = '.';
    private static final String UTF_8 = "utf-8";

    public static final String DEFAULT_BINARY_MIME_TYPE = "application/octet-stream";

    public static final QNWebMimeTypes INSTANCE = new QNWebMimeTypes();

    /**
     * A single instance shared by several table keys.
     */
    private static final QNWebMimeType TEXT_JAVASCRIPT = new QNWebMimeType("text/javascript", UTF_8);
    /**
     * The fallback that of returns when the table has no entry.
     */
    private static final QNWebMimeType BINARY = new QNWebMimeType(DEFAULT_BINARY_MIME_TYPE, null);

    /**
     * Keys are lowercase and have no leading dot, matching what extensionOf produces. Kotlin's
     * mapOf builds an insertion-ordered map in which a repeated key keeps the last value given.
     */
    private static final Map<String, QNWebMimeType> TYPES = MapsKt.mapOf(
        new Pair<>("html", new QNWebMimeType("text/html", UTF_8)),
        new Pair<>("", new QNWebMimeType("text/html", UTF_8)),

        new Pair<>("", TEXT_JAVASCRIPT),
        new Pair<>("", TEXT_JAVASCRIPT),
        new Pair<>("", TEXT_JAVASCRIPT),

        new Pair<>("css", new QNWebMimeType("text/css", UTF_8)),
        new Pair<>("json", new QNWebMimeType("application/json", UTF_8)),
        new Pair<>("map", new QNWebMimeType("application/json", UTF_8)),
        new Pair<>("svg", new QNWebMimeType("image/svg+xml", UTF_8)),
        new Pair<>("xml", new QNWebMimeType("text/xml", UTF_8)),
        new Pair<>("txt", new QNWebMimeType("text/plain", UTF_8)),

        new Pair<>("wasm", new QNWebMimeType("application/wasm", null)),

        new Pair<>("png", new QNWebMimeType("image/png", null)),
        new Pair<>("jpg", new QNWebMimeType("image/jpeg", null)),
        new Pair<>("jpeg", new QNWebMimeType("image/jpeg", null)),
        new Pair<>("gif", new QNWebMimeType("image/gif", null)),
        new Pair<>("", new QNWebMimeType("", null)),
        new Pair<>("avif", new QNWebMimeType("image/avif", null)),
        new Pair<>("bmp", new QNWebMimeType("image/bmp", null)),
        new Pair<>("ico", new QNWebMimeType("image/x-icon", null)),
        new Pair<>("heic", new QNWebMimeType("image/heic", null)),
        new Pair<>("heif", new QNWebMimeType("image/heif", null)),
        new Pair<>("woff", new QNWebMimeType("font/woff", null)),
        new Pair<>("woff2", new QNWebMimeType("font/woff2", null)),
        new Pair<>("", new QNWebMimeType("", null)),
        new Pair<>("", new QNWebMimeType("", null)),

        new Pair<>("", new QNWebMimeType("application/vnd.ms-fontobject", null)),
        new Pair<>("", new QNWebMimeType("video/mp4", null)),
        new Pair<>("", new QNWebMimeType("", null)),
        new Pair<>("", new QNWebMimeType("audio/mpeg", null)),
        new Pair<>("wav", new QNWebMimeType("audio/wav", null)),
        new Pair<>("ogg", new QNWebMimeType("audio/ogg", null)),
        new Pair<>("", new QNWebMimeType("audio/mp4", null)),

        new Pair<>("pdf", new QNWebMimeType("application/pdf", null))
    );

    private QNWebMimeTypes() {}

    /**
     * "index.HTML" yields "html", which maps to text/html with utf-8; "archive.zip" has no entry
     * and gets BINARY.
     */
    public final QNWebMimeType of(String path) {
        QNWebMimeType type = TYPES.get(extensionOf(path));
        return type == null ? BINARY : type;
    }

    /**
     * Since of falls back instead of returning null, this is the way to tell a table hit from the
     * octet-stream default.
     */
    public final boolean isKnown(String path) {
        return TYPES.containsKey(extensionOf(path));
    }

    /**
     * Only the text after the last dot counts, so "lib.min.css" yields "css". A path with no dot,
     * or one that ends in a dot, gives the empty extension.
     */
    private String extensionOf(String path) {
        int dot = path.lastIndexOf(EXTENSION_SEPARATOR);
        if (dot < 0 || dot == path.length() - 1) {
            return "";
        }
        return path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
