/*
 * Holds four values: a session id, a turn id, ttftMs as a long, and a model id. The constructor,
 * copy and the setters reject null for the three strings. Fields are public and can be changed
 * through setters. copy and copyDefault build new instances, and equals, hashCode and toString
 * cover all four fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class ChatFirstTokenAnalytics {
    @NonNull
    public static final Companion COMPANION = new Companion(0);
    @NonNull
    public String sessionId;
    @NonNull
    public String turnId;
    public long ttftMs;
    @NonNull
    public String modelId;

    /**
     * Calling getClass() on each string throws NullPointerException for null before anything is
     * assigned; ttftMs accepts any long, including negative values.
     */
    public ChatFirstTokenAnalytics(@NonNull String sessionId1, @NonNull String turnId1, long ttftMs1, @NonNull String modelId1) {
        sessionId1.getClass();
        turnId1.getClass();
        modelId1.getClass();

        this.sessionId = sessionId1;
        this.turnId = turnId1;
        this.ttftMs = ttftMs1;
        this.modelId = modelId1;
    }

    /**
     * Bit 1 keeps sessionId, 2 keeps turnId, 4 keeps ttftMs and 8 keeps modelId from the existing
     * record, and clear bits take the argument instead. Example: mask 13 (1+4+8) replaces only
     * turnId, using param2.
     */
    public static ChatFirstTokenAnalytics copyDefault(ChatFirstTokenAnalytics analytics, String param, String param2, long param3, String param4, int param5, Object param6) {
        return analytics.copy(
            (param5 & 1) != 0 ? analytics.sessionId : param,
            (param5 & 2) != 0 ? analytics.turnId : param2,
            (param5 & 4) != 0 ? analytics.ttftMs : param3,
            (param5 & 8) != 0 ? analytics.modelId : param4
        );
    }

    @NonNull
    public final String getSessionId() {
        return this.sessionId;
    }

    @NonNull
    public final String getTurnId() {
        return this.turnId;
    }

    public final long getTtftMs() {
        return this.ttftMs;
    }

    @NonNull
    public final String getModelId() {
        return this.modelId;
    }

    /**
     * Returns a new record from the four arguments without reading the receiver.
     */
    @NonNull
    public final ChatFirstTokenAnalytics copy(
            @NonNull String str,
            @NonNull String str2,
            long j,
            @NonNull String str3
    ) {
        str.getClass();
        str2.getClass();
        str3.getClass();
        return new ChatFirstTokenAnalytics(
            str,
            str2,
            j,
            str3
        );
    }

    /**
     * Equal when sessionId, turnId and modelId match through ObjectEquality.areEqual and ttftMs is
     * the same number.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatFirstTokenAnalytics)) {
            return false;
        }
        ChatFirstTokenAnalytics analytics = (ChatFirstTokenAnalytics) other;
        if (!ObjectEquality.areEqual(this.sessionId, analytics.sessionId)) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.turnId, analytics.turnId)) {
            return false;
        }
        if (this.ttftMs != analytics.ttftMs) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.modelId, analytics.modelId)) {
            return false;
        }
        return true;
    }

    /**
     * getModelIdString, getSessionIdString, getTtftMsValue and getTurnIdValue return the same
     * fields as the plain getters.
     */
    @NonNull
    public final String getModelIdString() {
        return this.modelId;
    }

    @NonNull
    public final String getSessionIdString() {
        return this.sessionId;
    }

    /**
     * Runs a chain with multiplier 31 in the same field order as equals. The constructor and
     * setters keep the strings non-null, so hashCode is called on them directly.
     */
    @Override
    public int hashCode() {
        int result = 31 * this.sessionId.hashCode();
        result = HashCombiner.combineHash(this.turnId, result, 31);
        result = HashUtils3.combineHash(this.ttftMs, result, 31);
        result += this.modelId.hashCode();
        return result;
    }

    public final long getTtftMsValue() {
        return this.ttftMs;
    }

    @NonNull
    public final String getTurnIdValue() {
        return this.turnId;
    }

    /**
     * Setters reject null strings just as the constructor does. Changing any field changes
     * hashCode, so a record held as a key in a hash-based collection should not be changed.
     */
    public final void setModelId(@NonNull String str) {
        str.getClass();
        this.modelId = str;
    }

    public final void setSessionId(@NonNull String str) {
        str.getClass();
        this.sessionId = str;
    }

    public final void setTtftMs(long j) {
        this.ttftMs = j;
    }

    public final void setTurnId(@NonNull String str) {
        str.getClass();
        this.turnId = str;
    }

    /**
     * Prints all four fields as name=value in declaration order.
     */
    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ChatFirstTokenAnalytics(sessionId=");
        sb.append(this.sessionId);
        sb.append(", turnId=");
        sb.append(this.turnId);
        sb.append(", ttftMs=");
        sb.append(this.ttftMs);
        sb.append(", modelId=");
        sb.append(this.modelId);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Empty holder; COMPANION is created through the int constructor.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(int marker) {
        }
    }
}
