/*
 * Checks where a bridge call comes from and builds the JSON envelopes sent back to page callbacks.
 * isJsApiSourceAllowed parses the URL, requires the https scheme, and looks up the host after the
 * same normalization that normalizeJsApiHost applies to configured hosts, so both sides compare in
 * the same form. Success envelopes carry status "1" and the message. Failure envelopes carry
 * status "2" and an object with a numeric error, a string errorCode and errorMessage.
 */
package com.obtaren.qwnote.webview.jsapi;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;
import java.util.Set;

import kotlin.text.StringsKt;

import org.json.JSONObject;

import unnamed.LocaleStrings;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 本文件包含 LiteJsBridge 安全相关逻辑和回调协议构建逻辑：
 *  •	URL 白名单校验 (isJsApiSourceAllowed)
 *  •	HTTPS 和 host 提取、规范化 (jsApiSourceHost, normalizeJsApiHost)
 *  •	回调协议 JSONObject 构建 (buildCallbackSuccessPayload, buildCallbackFailPayload, buildCallbackReleasePayload)
 */
@SourceDebugExtension("SMAP\nLiteJsBridge.kt\nKotlin\n*S Kotlin\n*F\n+ 1 LiteJsBridge.kt\ncom/obtaren/qwnote/webview/jsapi/LiteJsBridgeKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,277:1\n1#2:278\n*E\n")
public final class LiteJsBridgeKt {
    @NonNull
    private static final String HTTPS_SCHEME = "https";

    public static final boolean isJsApiSourceAllowed(@Nullable String url, @NonNull Set<String> allowed) {
        URI uri = null;
        if (url != null) {
            try {
                uri = new URI(url);
            } catch (URISyntaxException ignored) {
            }
        }

        // Null or unparsable URLs are refused.
        if (uri == null) {
            return false;
        }

        // The scheme is compared ignoring case, so "HTTPS" passes; http, file or a URL with no
        // scheme is refused.
        if (!kotlin.text.StringsKt.equals(uri.getScheme(), "https", true)) {
            return false;
        }

        // A URI with no host part, such as an opaque one, gives a null host here and is refused.
        String host = normalizeJsApiHost(uri.getHost());
        if (host == null) {
            return false;
        }

        return allowed.contains(host);
    }

    /**
     * Returns the normalized host of url, or null when url is null, unparsable or has no host;
     * unlike isJsApiSourceAllowed, it does not check the scheme.
     */
    static final String jsApiSourceHost(String url) {
        if (url != null) {
            try {
                String host = new URI(url).getHost();
                if (host != null) {
                    return normalizeJsApiHost(host);
                }
            } catch (URISyntaxException ignored) {
            }
        }

        return null;
    }

    /**
     * Trims whitespace, strips every trailing dot and lowercases in Locale.US so the result does
     * not depend on the device locale. For example, " Notes.Local.. " gives "notes.local". Returns
     * null for null input or when nothing is left.
     */
    static final String normalizeJsApiHost(String host) {
        if (host != null) {
            String trimmed = StringsKt.trim(host).toString();
            if (trimmed != null) {
                // 去掉末尾的 '.'，统一为 Locale.US 下的大小写
                String withoutTrailingDot = kotlin.text.StringsKt.trimEnd(trimmed, '.');
                if (withoutTrailingDot != null) {
                    Locale locale = Locale.US;
                    String normalized = LocaleStrings.toLowerCase(locale, withoutTrailingDot, locale);
                    return normalized.length() > 0 ? normalized : null;
                }
            }
        }

        return null;
    }

    @NonNull
    public static final JSONObject buildCallbackSuccessPayload(@Nullable Object message, boolean keepAlive) {
        try {
            JSONObject payload = new JSONObject().put("__status__", "1").put("__message__", message);
            // __keep__ is added only when requested; otherwise the key is absent rather than
            // false.
            if (keepAlive) {
                payload.put("__keep__", true);
            }

            return payload;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NonNull
    public static final JSONObject buildCallbackFailPayload(@NonNull String errorCode, @NonNull String errorMessage) {
        // 非数字错误码回落为 3
        Integer parsedCode = kotlin.text.StringsKt.toIntOrNull(errorCode);
        return buildCallbackFailPayload(
                errorCode,
                parsedCode != null ? parsedCode : 3,
                errorMessage
        );
    }

    @NonNull
    public static final JSONObject buildCallbackFailPayload(int errorCode, @NonNull String errorMessage) {
        // The errorCode string is the decimal form of the int, so both fields agree.
        return buildCallbackFailPayload(String.valueOf(errorCode), errorCode, errorMessage);
    }

    @NonNull
    public static final JSONObject buildCallbackReleasePayload() {
        return new JSONObject();
    }

    private static final JSONObject buildCallbackFailPayload(String errorCode, int error, String errorMessage) {
        try {
            return new JSONObject()
                    .put("__status__", "2")
                    .put(
                            "__message__",
                            new JSONObject()
                                    .put("error", error)
                                    .put("errorCode", errorCode)
                                    .put("errorMessage", errorMessage)
                    );
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // 不经检查地重新抛出（JSONException 等受检异常不在签名中声明）
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
