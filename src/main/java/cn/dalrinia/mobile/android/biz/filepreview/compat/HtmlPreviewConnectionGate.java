/*
 * Guards one HTML preview connection: bind pins a source key and a session, and later sequence
 * numbers and tokens pass only while they match that pair and the gate is open. acceptSequence
 * admits strictly increasing numbers. createToken normalizes a decimal id, advances the rendering
 * lifetime to it and returns a stamp that isAllowed and retireToken later check against the same
 * lifetime. close is final, while release drops only the session, so the same key can bind a new
 * one. The methods that change state synchronize on the instance.
 */
package cn.dalrinia.mobile.android.biz.filepreview.compat;

import cn.dalrinia.mobile.android.base.web.QWWebRenderingLifetime;

import kotlin.ULong;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.UStringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.HtmlPreviewStamp;

public final class HtmlPreviewConnectionGate {
    @Nullable
    public String sourceKey;
    @Nullable
    public String sessionId;
    public boolean closed;
    public long lastSeq;
    @NotNull
    public final QWWebRenderingLifetime lifetime;
    
    /**
     * Kotlin default-argument constructor: bit 0 of mask replaces lifetime with a new
     * QWWebRenderingLifetime.
     */
    public HtmlPreviewConnectionGate(QWWebRenderingLifetime lifetime, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? new QWWebRenderingLifetime() : lifetime);
    }
    
    public final boolean acceptSequence(@NotNull
    String key, @NotNull
    String session, long seq) {
        synchronized (this) {
            // A number must exceed the last accepted one, so after 5 the value 5 is rejected and 6
            // is accepted; matches re-enters the same lock.
            if (!matches(key, session) || seq <= lastSeq) {
                return false;
            }
            lastSeq = seq;
        }
        return true;
    }
    
    public final synchronized boolean isAllowed(@NotNull
    HtmlPreviewStamp token) {
        if (!matchesToken(token)) {
            return false;
        }
        String id = toUnsignedId(token.generation);
        if (id == null) {
            return false;
        }
        return lifetime.isCurrent(id);
    }
    
    public final synchronized boolean matches(@NotNull
    String key, @NotNull
    String session) {
        // A null sessionId, whether never bound or released, fails the check even when the key is
        // equal.
        return !closed && sessionId != null && Intrinsics.areEqual(sourceKey, key) && Intrinsics.areEqual(sessionId, session);
    }
    
    public final boolean bind(@NotNull
    String key, @NotNull
    String session) {
        synchronized (this) {
            // A closed gate cannot be bound again, and an empty key or session is refused.
            if (closed || key.length() == 0 || session.length() == 0) {
                return false;
            }
            String currentKey = sourceKey;
            // Another key while one is already bound falls through to false; for the same key, a
            // different session is refused only while a session is still active.
            if (currentKey == null || Intrinsics.areEqual(currentKey, key)) {
                String currentSession = sessionId;
                if (currentSession != null && !Intrinsics.areEqual(currentSession, session)) {
                    return false;
                }
                // A new session starts counting sequences from scratch
                if (sessionId == null) {
                    lastSeq = 0L;
                }
                sourceKey = key;
                sessionId = session;
                return true;
            }
        }
        return false;
    }
    
    @Nullable
    public final synchronized HtmlPreviewStamp createToken(@NotNull
    String requestId) {
        if (closed) {
            return null;
        }
        String key = sourceKey;
        if (key == null) {
            return null;
        }
        String session = sessionId;
        if (session == null) {
            return null;
        }
        // The request id is normalized before use, so "007" and "7" map to the same id "7".
        String id = toUnsignedId(requestId);
        if (id == null) {
            return null;
        }
        // If the lifetime refuses to advance to this id, no token is issued.
        if (!lifetime.advanceTo(id)) {
            return null;
        }
        return new HtmlPreviewStamp(key, session, id);
    }
    
    public final synchronized void close() {
        closed = true;
        // Clearing the session makes every later match fail even apart from closed; the source key
        // is kept.
        sessionId = null;
        lifetime.close();
    }
    
    public final synchronized void release(@NotNull
    String session) {
        // Only the current session is cleared; releasing a stale or unknown session does nothing.
        // For example, bound to (k, s1), release(s1) lets bind(k, s2) succeed with lastSeq reset
        // to 0.
        if (Intrinsics.areEqual(sessionId, session)) {
            sessionId = null;
        }
    }
    
    public final boolean matchesToken(HtmlPreviewStamp token) {
        // Compares the stamp's requestId with the bound key and its connectionId with the bound
        // session.
        return !closed && sessionId != null && Intrinsics.areEqual(sourceKey, token.requestId) && Intrinsics.areEqual(sessionId, token.connectionId);
    }
    
    // Accepts only plain decimal digits and normalizes them as an unsigned 64-bit value
    public final String toUnsignedId(String token) {
        // Empty input and any non-digit, including a sign, give null; "18446744073709551616"
        // overflows and gives null, and "0042" comes back as "42".
        if (token.length() != 0) {
            for (int i = 0; i < token.length(); i++) {
                char ch = token.charAt(i);
                if (ch < '0' || ch > '9') {
                    return null;
                }
            }
            ULong value = UStringsKt.toULongOrNull(token);
            if (value != null) {
                return Long.toUnsignedString(Long.parseUnsignedLong(value.toString()), 10);
            }
            return null;
        }
        return null;
    }
    
    public final synchronized void retireToken(@NotNull
    HtmlPreviewStamp token) {
        if (!matchesToken(token)) {
            return;
        }
        String id = toUnsignedId(token.generation);
        if (id == null) {
            return;
        }
        // Retires only ids from stamps that match the bound pair and parse as unsigned decimals;
        // other stamps are ignored.
        lifetime.retire(id);
    }
    
    public HtmlPreviewConnectionGate(@NotNull
    QWWebRenderingLifetime lifetime) {
        this.lifetime = lifetime;
    }
    
    public HtmlPreviewConnectionGate() {
        this(null, 1, null);
    }
}
