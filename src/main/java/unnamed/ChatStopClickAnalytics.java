/*
 * Value record of one stop tap during reply generation. Its two ids are checked non-null at
 * construction, so equals, hashCode and toString can use them without null guards.
 */
package unnamed;

import android.annotation.NonNull;

/**
 * A tap on stop while a reply was being generated: the session, the turn, and when it was tapped
 * (epoch milliseconds). Compared by value.
 */
public final class ChatStopClickAnalytics {

    @NonNull
    public final String sessionId;
    @NonNull
    public final String turnId;
    public final long clickedAtMs;

    public ChatStopClickAnalytics(@NonNull String sessionId, @NonNull String turnId, long clickedAtMs) {
        // Calling getClass() throws NullPointerException for a null id before any field is
        // assigned, which enforces the @NonNull annotations at runtime.
        sessionId.getClass();
        turnId.getClass();
        this.sessionId = sessionId;
        this.turnId = turnId;
        this.clickedAtMs = clickedAtMs;
    }

    @NonNull
    public String getSessionId() {
        return sessionId;
    }

    @NonNull
    public String getTurnId() {
        return turnId;
    }

    public long getClickedAtMs() {
        return clickedAtMs;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatStopClickAnalytics)) {
            return false;
        }
        ChatStopClickAnalytics that = (ChatStopClickAnalytics) other;
        // The cheap long comparison runs first. The ids are compared with String.equals directly
        // because the constructor has already rejected nulls.
        return clickedAtMs == that.clickedAtMs && sessionId.equals(that.sessionId) && turnId.equals(that.turnId);
    }

    @Override
    public int hashCode() {
        return (sessionId.hashCode() * 31 + turnId.hashCode()) * 31 + Long.hashCode(clickedAtMs);
    }

    @Override
    public String toString() {
        return "ChatStopClickAnalytics(sessionId=" + sessionId + ", turnId=" + turnId + ", clickedAtMs=" + clickedAtMs + ")";
    }
}
