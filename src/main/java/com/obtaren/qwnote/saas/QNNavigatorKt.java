/*
 * Parses and checks incoming navigation links without opening anything itself.
 * isSupportedNavigationHost matches scheme and host pairs, and normalizeWebNavigationUrl accepts
 * only http or https URLs that have a host. parseQuery splits query strings into a key-value map
 * and percent-decodes each part only when its encoding is well formed. qwenNoteWebMinutesId and
 * shanjiMinutesId each pull a minutes id out of one web URL form, or return null. The class holds
 * only constants, so these functions keep no state between calls.
 */
package com.obtaren.qwnote.saas;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;


import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nQNNavigator.kt\nKotlin\n*S Kotlin\n*F\n+ 1 QNNavigator.kt\ncom/obtaren/qwnote/saas/QNNavigatorKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 3 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,298:1\n1#2:299\n1855#3,2:300\n*S KotlinDebug\n*F\n+ 1 QNNavigator.kt\ncom/obtaren/qwnote/saas/QNNavigatorKt\n*L\n214#1:300,2\n*E\n")
public final class QNNavigatorKt {
    private static final int MAX_PLATFORM_LINK_DEPTH = 4;
    @NonNull
    private static final String SCHEME_QWENNOTE = "qwennote";
    @NonNull
    private static final String SCHEME_DINGTALK = "dingtalk";
    @NonNull
    private static final String HOST_QWENNOTE_CLIENT = "qwennoteclient";
    @NonNull
    private static final String HOST_DINGTALK_CLIENT = "dingtalkclient";
    @NonNull
    private static final String PATH_HOMEPAGE = "/page/homepage";
    @NonNull
    private static final String PATH_MINUTES_DETAIL = "/page/flash_minutes_detail";
    @NonNull
    private static final String PATH_MINUTES_RECORD = "/page/flash_minutes_record";
    @NonNull
    private static final String PATH_VOICE_PRINT = "/page/flash_minutes_voice_print";
    @NonNull
    private static final String PATH_WEB_LINK = "/page/link";
    @NonNull
    private static final String PATH_OPEN_MINI_APP = "/action/open_mini_app";
    @NonNull
    private static final String PATH_OPEN_PLATFORM_LINK = "/action/open_platform_link";
    @NonNull
    private static final String PATH_QWENNOTE_WEB_MINUTES_DETAIL = "/qwennote/minutes/index.html";
    @NonNull
    private static final String SCHEME_HTTP = "http";
    @NonNull
    private static final String SCHEME_HTTPS = "https";
    @NonNull
    private static final String HOST_SHANJI = "shanji.dingtalk.com";
    @NonNull
    private static final String PATH_SHANJI_DETAIL_PREFIX = "/app/transcribes/";
    @NonNull
    private static final String PARAM_BIZ_TYPE = "bizType";
    @NonNull
    private static final String PARAM_BIZ_ORDER = "bizOrder";
    @NonNull
    private static final String PARAM_SOURCE = "source";
    @NonNull
    private static final String PARAM_CONTAINER_TYPE = "containerType";
    @NonNull
    private static final String PARAM_DD_MODE = "ddMode";
    @NonNull
    private static final String PARAM_MINUTES_ID = "minutesId";
    @NonNull
    private static final String PARAM_MOBILE_LINK = "mobileLink";
    @NonNull
    private static final String PARAM_PANEL_HEIGHT = "panelHeight";
    @NonNull
    private static final String PARAM_PAGE = "page";
    @NonNull
    private static final String PARAM_URL = "url";
    @NonNull
    private static final String PARAM_UUID = "uuid";
    @NonNull
    private static final String PARAM_MINI_APP_ID = "miniAppId";
    @NonNull
    private static final String VALUE_FLASH_MINUTES_BIZ_TYPE = "5";
    @NonNull
    private static final String VALUE_DETAIL_AGENT_SOURCE = "detail_agent";
    @NonNull
    private static final String VALUE_ONLINE = "online";
    @NonNull
    private static final String VALUE_FLOAT = "float";
    /**
     * Package-private read-only list of attribute names in a fixed order.
     */
    @NonNull
    static final List<String> RECORD_ATTRIBUTE_NAMES = kotlin.collections.CollectionsKt.listOf(new String[]{"bizType", "bizOrder", "corpId", "templateId", "diyTemplateKey", "diyTemplateVersion", "extension"});

    /**
     * Decodes only when every '%' starts a full escape, so "a%2" comes back unchanged where
     * URLDecoder would throw IllegalArgumentException; the raw value is also returned if the UTF-8
     * charset lookup fails.
     */
    private static final String decodeQueryValue(String value) {
        if (hasValidPercentEncoding(value)) {
            try {
                return URLDecoder.decode(value, Charsets.UTF_8.name());
            } catch (UnsupportedEncodingException ex) {
                return value;
            }
        }
        return value;
    }

    // Every '%' must be followed by two hex digits.
    private static final boolean hasValidPercentEncoding(String value) {
        int index = kotlin.text.StringsKt.indexOf(value, '%', 0, false);
        while (index >= 0) {
            // Needs two characters after the '%': for "ab%4" the length is 4 and '%' sits at 2, so
            // 2 + 2 >= 4 and the check fails.
            if (index + 2 >= value.length() || !isHexDigit(value.charAt(index + 1)) || !isHexDigit(value.charAt(index + 2))) {
                return false;
            }
            // Resuming at index + 3 skips the escape just checked, so "%41%42" is checked at 0 and
            // then at 3.
            index = kotlin.text.StringsKt.indexOf(value, '%', index + 3, false);
        }
        return true;
    }

    /**
     * ':', 'g' and 'G' are the characters just after '9', 'f' and 'F', so these are exclusive
     * upper bounds.
     */
    private static final boolean isHexDigit(char c) {
        return ('0' <= c && c < ':') || ('a' <= c && c < 'g') || ('A' <= c && c < 'G');
    }

    /**
     * The scheme is lowercased with Locale.ROOT and the host is compared ignoring case, so a null
     * host never matches. "qwennote" accepts both client hosts, but "dingtalk" accepts only the
     * dingtalk client host; ("DINGTALK", "QwenNoteClient") gives false.
     */
    public static final boolean isSupportedNavigationHost(@NonNull String scheme, @Nullable String host) {
        String normalizedScheme = scheme.toLowerCase(Locale.ROOT);
        if (normalizedScheme.equals("qwennote")) {
            if (kotlin.text.StringsKt.equals(host, HOST_QWENNOTE_CLIENT, true) || kotlin.text.StringsKt.equals(host, HOST_DINGTALK_CLIENT, true)) {
                return true;
            }
            return false;
        }
        if (normalizedScheme.equals(SCHEME_DINGTALK)) {
            return kotlin.text.StringsKt.equals(host, HOST_DINGTALK_CLIENT, true);
        }
        return false;
    }

    @Nullable
    public static final String normalizeWebNavigationUrl(@Nullable String url) {
        URI uri;
        String trimmed = url != null ? kotlin.text.StringsKt.trim(url).toString() : null;
        if (trimmed == null || trimmed.length() <= 0) {
            return null;
        }
        try {
            uri = new URI(trimmed);
        } catch (URISyntaxException ex) {
            uri = null;
        }
        // A failed parse leaves uri null, which makes both scheme checks fail, so the method
        // returns null here.
        if (!kotlin.text.StringsKt.equals(uri != null ? uri.getScheme() : null, "http", true) && !kotlin.text.StringsKt.equals(uri != null ? uri.getScheme() : null, "https", true)) {
            return null;
        }
        String host = uri != null ? uri.getHost() : null;
        if (host != null && !kotlin.text.StringsKt.isBlank(host)) {
            return trimmed;
        }
        return null;
    }

    // Pairs without '=' are skipped; the first value of a repeated key wins.
    static final Map<String, String> parseQuery(String query) {
        // Null or empty input gives a read-only empty map; otherwise the LinkedHashMap keeps keys
        // in first-seen order.
        if (query != null && query.length() != 0) {
            Map<String, String> result = new LinkedHashMap<>();
            for (String pair : kotlin.text.StringsKt.split(query, new char[]{'&'}, false, 0)) {
                // Only the first '=' splits the pair, so "k=x=y" maps k to "x=y", and an empty
                // piece from "a=1&&b=2" has no '=' and is dropped.
                int separator = kotlin.text.StringsKt.indexOf(pair, '=', 0, false);
                if (separator < 0) {
                    continue;
                }
                // Keys are decoded before the duplicate check, so in "%61=1&a=2" both keys are "a"
                // and the value stays "1".
                String key = decodeQueryValue(pair.substring(0, separator));
                if (!result.containsKey(key)) {
                    result.put(key, decodeQueryValue(pair.substring(separator + 1)));
                }
            }
            return result;
        }
        return kotlin.collections.MapsKt.emptyMap();
    }

    @Nullable
    public static final String qwenNoteWebMinutesId(@NonNull URI uri) {
        // Needs the https scheme, a host that QNWebUrls accepts as a business domain, and an
        // exact, case-sensitive path match, so a trailing slash fails.
        if (!kotlin.text.StringsKt.equals(uri.getScheme(), "https", true) || !QNWebUrls.INSTANCE.isBusinessWebDomain$qwen_note_saas_release(uri.getHost()) || !Intrinsics.areEqual(uri.getPath(), PATH_QWENNOTE_WEB_MINUTES_DETAIL)) {
            return null;
        }
        String uuid = parseQuery(uri.getRawQuery()).get("uuid");
        if (uuid != null) {
            // The uuid is already decoded by parseQuery; " ab " from "uuid=%20ab%20" gives "ab",
            // and a blank uuid gives null.
            String trimmed = kotlin.text.StringsKt.trim(uuid).toString();
            if (trimmed != null && trimmed.length() > 0) {
                return trimmed;
            }
        }
        return null;
    }

    /**
     * Checks only the host, ignoring case, not the scheme. The decoded path must start with the
     * prefix, compared case-sensitively, and the rest, once trimmed, must be non-empty and contain
     * no '/': "/app/transcribes/abc" gives "abc", while "/app/transcribes/abc/" and
     * "/app/transcribes/" give null.
     */
    static final String shanjiMinutesId(URI uri) {
        String path;
        if (!kotlin.text.StringsKt.equals(uri.getHost(), HOST_SHANJI, true)) {
            return null;
        }
        String rawPath = uri.getPath();
        String fullPath = rawPath == null ? "" : rawPath;
        if (!kotlin.text.StringsKt.startsWith(fullPath, PATH_SHANJI_DETAIL_PREFIX, false)) {
            return null;
        }
        path = kotlin.text.StringsKt.trim(kotlin.text.StringsKt.removePrefix(fullPath, PATH_SHANJI_DETAIL_PREFIX)).toString();
        return (!(path.length() > 0) || kotlin.text.StringsKt.contains(path, '/', false)) ? null : path;
    }
}
