/*
 * Process-wide host allowlist. configure normalizes each given host and publishes a new set, and
 * isAllowed checks a URL's https scheme and normalized host against whichever set was last
 * published. It starts empty, so every URL is refused until configure runs.
 */
package com.obtaren.qwnote.webview.jsapi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Host allowlist for the lite JsBridge API entry.
 *
 * <p>{@link #configure} replaces the whole allowlist with the given snapshot,
 * so no stale hosts accumulate across config updates.</p>
 */
@SourceDebugExtension("SMAP\nLiteJsBridge.kt\nKotlin\n*S Kotlin\n*F\n+ 1 LiteJsBridge.kt\ncom/obtaren/qwnote/webview/jsapi/LiteJsBridgeDomainPolicy\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,277:1\n1603#2,9:278\n1855#2:287\n1856#2:289\n1612#2:290\n1#3:288\n*S KotlinDebug\n*F\n+ 1 LiteJsBridge.kt\ncom/obtaren/qwnote/webview/jsapi/LiteJsBridgeDomainPolicy\n*L\n208#1:278,9\n208#1:287\n208#1:289\n208#1:290\n208#1:288\n*E\n")
public final class LiteJsBridgeDomainPolicy {
    @NonNull
    public static final LiteJsBridgeDomainPolicy INSTANCE = new LiteJsBridgeDomainPolicy();
    @NonNull
    private static volatile Set<String> allowedHosts;

    private LiteJsBridgeDomainPolicy() {
    }

    public final boolean isAllowed(@Nullable String url) {
        return LiteJsBridgeKt.isJsApiSourceAllowed(url, allowedHosts);
    }

    public final void configure(@NonNull Collection<String> configuredHosts) {
        Collection<String> normalizedHosts = new ArrayList<>();
        for (String host : configuredHosts) {
            String normalized = LiteJsBridgeKt.normalizeJsApiHost(host);
            // Entries that normalize to null, such as blank ones, are dropped rather than stored.
            if (normalized != null) {
                normalizedHosts.add(normalized);
            }
        }

        // toSet collapses entries that normalize to the same host, for example ones that differ
        // only in case or a trailing dot.
        allowedHosts = kotlin.collections.CollectionsKt.toSet(normalizedHosts);
    }

    static {
        allowedHosts = EmptySet.INSTANCE;
    }
}
