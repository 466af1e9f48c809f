/*
 * Picks a secure WebSocket URL from two candidates, taking the first one that, after trimming,
 * parses as a java.net.URI with scheme wss in any letter case and a non-empty host. The accepted
 * string is returned trimmed but otherwise unchanged, or null when neither candidate passes.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.net.URI;
import java.net.URISyntaxException;

import kotlin.text.StringsKt;

/**
 * 校验并选择 wss 地址。
 */
public final class WssUrlResolver {
    @NonNull
    public static final WssUrlResolver INSTANCE = new WssUrlResolver();

    public WssUrlResolver() {
    }

    /**
     * 优先选择 primary，其次选择 fallback；两者都必须通过校验（wss://host）。
     *
     * @param primary  优先候选
     * @param fallback 兜底候选
     * @return 选中的 wss 地址，或 null
     */
    @Nullable
    public final String chooseWssUrl(@Nullable String primary, @Nullable String fallback) {
        String candidate = validateWssUrl(primary);
        if (candidate == null) {
            candidate = validateWssUrl(fallback);
        }
        return candidate;
    }

    public final String validateWssUrl(String url) {
        // Null, empty or whitespace-only input gives null, as does a URISyntaxException.
        String trimmed = url != null ? StringsKt.trim((CharSequence) url).toString() : null;
        if (trimmed == null || trimmed.length() == 0) {
            return null;
        }
        URI uri;
        try {
            uri = new URI(trimmed);
        } catch (URISyntaxException ignored) {
            return null;
        }
        String scheme = uri.getScheme();
        // Case-insensitive, so "WSS" also passes.
        boolean schemeOk = scheme != null && StringsKt.equals(scheme, "wss", true);
        // URI.getHost is null for opaque forms such as wss:foo and for authorities that aren't
        // server-based, so those are rejected.
        CharSequence host = uri.getHost();
        boolean hostOk = (host != null) && (host.length() > 0);
        if (!schemeOk || !hostOk) {
            return null;
        }
        // 返回原始候选，不改写 query
        return trimmed;
    }
}
