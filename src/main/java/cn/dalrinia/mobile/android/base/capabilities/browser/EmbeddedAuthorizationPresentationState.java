/*
 * Guards a single embedded authorization session through start, user decision, url hand-off and
 * close, with every method holding the object's lock. startSession accepts each id once, replaces
 * any pending session and wipes the replaced one's url. resolveDecision either dismisses the
 * session or marks it started, after which consumeUrl releases the url once and sets handled.
 * readySession then returns the session while handled holds, and detachSession or closeSession
 * drop it, closeSession also refusing all later work.
 */
package cn.dalrinia.mobile.android.base.capabilities.browser;

import java.util.HashSet;

import kotlin.ULong;
import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nEmbeddedAuthorizationPresentationState.kt\nKotlin\n*S Kotlin\n*F\n+ 1 EmbeddedAuthorizationPresentationState.kt\ncn/dalrinia/mobile/android/base/capabilities/browser/EmbeddedAuthorizationPresentationState\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,93:1\n1#2:94\n*E\n")
public final class EmbeddedAuthorizationPresentationState {
    public boolean finished;

    @Nullable
    public PendingSession pendingSession;

    /**
     * Every accepted id, kept across sessions and never cleared, so the id of a dismissed,
     * detached or replaced session cannot start again.
     */
    @NonNull
    public final HashSet<ULong> seenIds = new HashSet<>();

    /**
     * False when finished or when the id was already in the set, since HashSet.add returns false
     * on a duplicate; ids are stored as unsigned boxed values.
     */
    public final synchronized boolean markSeen(long id) {
        return !this.finished && this.seenIds.add((ULong) com.alibaba.dalrinia.core.UnsignedValues.boxULong(id));
    }

    @Nullable
    public final synchronized PendingSession getPendingSession() {
        return this.pendingSession;
    }

    @NonNull
    public final synchronized Decision resolveDecision(@NonNull PendingSession session, boolean proceed) {
        if (this.finished || this.pendingSession != session || session.started) {
            return Decision.IGNORED;
        }
        if (!proceed) {
            this.pendingSession = null;
            session.setUrl(null);
            return Decision.DISMISSED;
        }
        session.setStarted(true);
        return Decision.PROCEED;
    }

    @Nullable
    public final synchronized SessionTransition startSession(long sessionId, @NonNull String url, @NonNull String origin) {
        if (!markSeen(sessionId)) {
            return null;
        }
        PendingSession previous = this.pendingSession;
        if (previous != null) {
            previous.setUrl(null);
        }
        PendingSession next = new PendingSession(sessionId, origin, url);
        this.pendingSession = next;
        return new SessionTransition(next, previous);
    }

    @Nullable
    public final synchronized PendingSession readySession(long sessionId) {
        PendingSession session = this.pendingSession;
        if (session == null || this.finished || session.getSessionId() != sessionId || !session.getHandled()) {
            return null;
        }
        return session;
    }

    @Nullable
    public final synchronized String consumeUrl(@NonNull PendingSession requestedSession) {
        String url;
        // The url is handed out only once per started session.
        if (this.finished || this.pendingSession != requestedSession || !requestedSession.isStarted() || requestedSession.getHandled() || (url = requestedSession.getUrl()) == null) {
            return null;
        }
        requestedSession.setUrl(null);
        requestedSession.setHandled(true);
        return url;
    }

    /**
     * After this, markSeen, startSession, resolveDecision, consumeUrl and readySession all
     * refuse. The dropped session loses its url and is returned.
     */
    @Nullable
    public final synchronized PendingSession closeSession() {
        this.finished = true;
        PendingSession current = this.pendingSession;
        this.pendingSession = null;
        if (current != null) {
            current.setUrl(null);
        }
        return current;
    }

    /**
     * Unlike closeSession, finished stays false, so sessions with unseen ids can still start;
     * ready reports whether the url had been handed out before the detach.
     */
    @Nullable
    public final synchronized SessionHandoff detachSession(long sessionId) {
        PendingSession current = this.pendingSession;
        if (current == null || current.getSessionId() != sessionId) {
            return null;
        }
        this.pendingSession = null;
        current.setUrl(null);
        return new SessionHandoff(current, current.getHandled());
    }

    /**
     * Only affects the current session, which makes readySession return null for it again.
     */
    public final synchronized void resetHandled(@NonNull PendingSession session) {
        if (this.pendingSession == session) {
            session.setHandled(false);
        }
    }

    public enum Decision {
        PROCEED,
        DISMISSED,
        IGNORED;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NonNull
        public static EnumEntries<Decision> getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * Per-session flags and url; the outer class writes them under its own lock, while these
     * setters take no lock themselves.
     */
    public static final class PendingSession {
        public boolean started;
        public boolean handled;
        public final long sessionId;

        @NonNull
        public final String origin;

        @Nullable
        public String url;

        public PendingSession(long sessionId, String origin, String url) {
            this.sessionId = sessionId;
            this.origin = origin;
            this.url = url;
        }

        public final boolean isStarted() {
            return this.started;
        }

        public final long getSessionId() {
            return this.sessionId;
        }

        @NonNull
        public final String getOrigin() {
            return this.origin;
        }

        public final boolean getHandled() {
            return this.handled;
        }

        @Nullable
        public final String getUrl() {
            return this.url;
        }

        public final void setStarted(boolean started) {
            this.started = started;
        }

        public final void setHandled(boolean handled) {
            this.handled = handled;
        }

        public final void setUrl(@Nullable String url) {
            this.url = url;
        }

        public PendingSession(long sessionId, String origin, String url, DefaultConstructorMarker marker) {
            this(sessionId, origin, url);
        }
    }

    /**
     * Result of startSession: the new pending session and the one it displaced, null when none was
     * pending.
     */
    public static final class SessionTransition {

        @NonNull
        public final PendingSession current;

        @Nullable
        public final PendingSession previous;

        public SessionTransition(@NonNull PendingSession current, @Nullable PendingSession previous) {
            this.current = current;
            this.previous = previous;
        }

        @NonNull
        public final PendingSession getCurrent() {
            return this.current;
        }

        @Nullable
        public final PendingSession getPrevious() {
            return this.previous;
        }
    }

    /**
     * Result of detachSession: the removed session and whether its url had already been consumed.
     */
    public static final class SessionHandoff {

        @NonNull
        public final PendingSession session;
        public final boolean ready;

        public SessionHandoff(@NonNull PendingSession session, boolean ready) {
            this.session = session;
            this.ready = ready;
        }

        public final boolean getReady() {
            return this.ready;
        }

        @NonNull
        public final PendingSession getSession() {
            return this.session;
        }
    }
}
